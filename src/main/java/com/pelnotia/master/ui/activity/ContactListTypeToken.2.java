package com.pelnotia.master.ui.activity;

import com.pelnotia.master.model.SweepContactInfoModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the generic element type at runtime, so Gson builds SweepContactInfoModel items instead of
 * untyped maps.
 */
public final class ContactListTypeToken extends TypeToken<List<? extends SweepContactInfoModel>> {
}
