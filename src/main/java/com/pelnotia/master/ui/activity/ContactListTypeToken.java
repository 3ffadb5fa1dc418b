package com.pelnotia.master.ui.activity;

import com.pelnotia.master.model.ContactInfoModel;
import com.pelnotia.master.model.SweepContactInfoModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Keeps the List of ContactInfoModel type so Gson builds typed elements.
 * Keeps the generic element type at runtime, so Gson builds SweepContactInfoModel items instead of
 * untyped maps.
 */
public final class ContactListTypeToken {
    private final Type type;

    public ContactListTypeToken(Class<?> itemClass) {
        this.type = TypeToken.getParameterized(List.class, itemClass).getType();
    }

    public Type getType() {
        return this.type;
    }
}
