/*
 * Serializable contact record holding ids, a URI, name, note, size, a selection flag, and lists of
 * phone, email, IM and organization details. As a SuspensionItem it always shows a header, tagged
 * with the PinyinHelper conversion of name, or with * when that conversion returns null. Unlike
 * AddressInfo, the setters accept null. photoUri and isSelect are transient, so Java serialization
 * drops them and a deserialized copy has photoUri null and isSelect false.
 */
package com.pelnotia.master.model;

import app.common.PinyinHelper;
import app.ui.decoration.SuspensionItem;

import java.io.Serializable;
import java.util.List;

public final class ContactInfoModel implements Serializable, SuspensionItem {
    public long contactId;
    public String contactUri;
    /**
     * The four detail lists start null and are never created here, so readers must handle null as
     * well as empty.
     */
    public List<EmailInfo> emailList;
    public List<ImInfo> imInfoList;
    public transient boolean isSelect;
    public List<OrganizationInfo> organizationInfoList;
    public List<PhoneInfo> phoneList;
    public transient String photoUri;
    public long rawContactId;
    public long size;
    /**
     * Starts empty, but setName accepts null; getSpellLetter turns a null name back into an empty
     * string before conversion.
     */
    public String name = "";
    public String note = "";

    public final long getContactId() {
        return this.contactId;
    }

    public final String getContactUri() {
        return this.contactUri;
    }

    public final List<EmailInfo> getEmailList() {
        return this.emailList;
    }

    public final List<ImInfo> getImInfoList() {
        return this.imInfoList;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNote() {
        return this.note;
    }

    public final List<OrganizationInfo> getOrganizationInfoList() {
        return this.organizationInfoList;
    }

    public final List<PhoneInfo> getPhoneList() {
        return this.phoneList;
    }

    public final String getPhotoUri() {
        return this.photoUri;
    }

    public final long getRawContactId() {
        return this.rawContactId;
    }

    public final long getSize() {
        return this.size;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setContactId(long j) {
        this.contactId = j;
    }

    public final void setContactUri(String str) {
        this.contactUri = str;
    }

    public final void setEmailList(List<EmailInfo> list) {
        this.emailList = list;
    }

    public final void setImInfoList(List<ImInfo> list) {
        this.imInfoList = list;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setNote(String str) {
        this.note = str;
    }

    public final void setOrganizationInfoList(List<OrganizationInfo> list) {
        this.organizationInfoList = list;
    }

    public final void setPhoneList(List<PhoneInfo> list) {
        this.phoneList = list;
    }

    public final void setPhotoUri(String str) {
        this.photoUri = str;
    }

    public final void setRawContactId(long j) {
        this.rawContactId = j;
    }

    public final void setSelect(boolean z) {
        this.isSelect = z;
    }

    public final void setSize(long j) {
        this.size = j;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    /**
     * A null name is converted as an empty string. Only a null result from toPinyin falls back to
     * *, so any non-null result, even an empty one, is returned unchanged.
     */
    public final String getSpellLetter() {
        String name = this.name;
        String convert = PinyinHelper.INSTANCE.toPinyin(name == null ? "" : name);
        return convert == null ? "*" : convert;
    }

    /**
     * Prints all twelve fields, including the transient ones. Each nested list is rendered through
     * its own toString, and a null list prints as null. With the standard collection toString, a
     * list holding one PhoneInfo of type mobile and number 123 appears as
     * phoneList=[PhoneInfo(type=mobile, number='123')].
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ContactInfoModel(contactId=");
        stringBuilder.append(this.contactId);
        stringBuilder.append(", rawContactId=");
        stringBuilder.append(this.rawContactId);
        stringBuilder.append(", contactUri=");
        stringBuilder.append(this.contactUri);
        stringBuilder.append(", name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", size=");
        stringBuilder.append(this.size);
        stringBuilder.append(", ");
        stringBuilder.append("phoneList=");
        stringBuilder.append(this.phoneList);
        stringBuilder.append(", emailList=");
        stringBuilder.append(this.emailList);
        stringBuilder.append(", imInfoList=");
        stringBuilder.append(this.imInfoList);
        stringBuilder.append(", organizationInfoList=");
        stringBuilder.append(this.organizationInfoList);
        stringBuilder.append(", note=");
        stringBuilder.append(this.note);
        stringBuilder.append(", photoUri=");
        stringBuilder.append(this.photoUri);
        stringBuilder.append(", isSelect=");
        stringBuilder.append(this.isSelect);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * The tag is recomputed from the current name on every call, so renaming a contact moves it to
     * another header group with no extra bookkeeping.
     */
    @Override
    public String getSuspensionTag() {
        return getSpellLetter();
    }
}
