package com.pelnotia.master.ui.activity;

import com.pelnotia.master.model.ContactInfoModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the List of ContactInfoModel type so Gson builds typed elements.
 */
public final class ContactListTypeToken extends TypeToken<List<? extends ContactInfoModel>> {
}
