/*
 * Wraps a PrivateContact for an indexed list and adds a selection flag. The header is always
 * shown, and its tag comes directly from the contact's getSpellLetter.
 */
package com.pelnotia.master.model;

import app.data.entity.PrivateContact;
import app.ui.decoration.SuspensionItem;

import kotlin.jvm.internal.Intrinsics;

public final class PrivateContactModel implements SuspensionItem {
    public final PrivateContact contact;
    public boolean isSelect;

    /**
     * A null contact is rejected here, so getSuspensionTag can call into the contact without a
     * check.
     */
    public PrivateContactModel(PrivateContact privateContact) {
        Intrinsics.checkParameterIsNotNull(privateContact, "contact");
        this.contact = privateContact;
    }

    public final PrivateContact getContact() {
        return this.contact;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return this.contact.getSpellLetter();
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setSelect(boolean z) {
        this.isSelect = z;
    }
}
