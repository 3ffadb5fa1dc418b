/*
 * Reads, adds and deletes phone contacts through ContactsContract, and saves or restores them as a
 * vCard text file. Queries read the Data table once and fold its rows, grouped by contact id, into
 * ContactInfoModel objects. insertContacts writes those models back as new local raw contacts in a
 * single batch, and saveContactsToFile writes them line by line. readContactsFromFile understands
 * only the line names and the ;TYPE= parameter that the writer produces.
 */
package app.data

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import app.data.entity.PrivateContact
import com.pelnotia.master.model.ContactInfoModel
import com.pelnotia.master.model.EmailInfo
import com.pelnotia.master.model.ImInfo
import com.pelnotia.master.model.OrganizationInfo
import com.pelnotia.master.model.PhoneInfo
import java.io.File

/**
 * The phone's contacts (ContactsContract) and their vCard backup files.
 */
object ContactManager {

    /**
     * DATA2 holds the phone or email type, DATA4 the organisation title and DATA5 the IM protocol,
     * following the CommonDataKinds column aliases.
     */
    private val projection = arrayOf(
        Data.CONTACT_ID, Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA4, Data.DATA5
    )

    fun queryAllContacts(context: Context): MutableList<ContactInfoModel> = queryContacts(context, null, null)

    /**
     * The contact a picker returned, with its numbers joined by ","; null when it has no data.
     */
    fun readContact(context: Context, uri: Uri): PrivateContact? {
        // ContentUris.parseId takes the last path segment of the picker's uri as the contact id,
        // and the selection limits the Data rows to that contact.
        val contact = queryContacts(context, Data.CONTACT_ID + "=?", arrayOf(ContentUris.parseId(uri).toString()))
            .firstOrNull() ?: return null
        // Numbers are joined in row order, so two numbers give "123,456". A contact with no phone
        // rows gets an empty string rather than null.
        return PrivateContact(contact.contactId, contact.name, contact.phoneList?.joinToString(",") { it.number } ?: "", null)
    }

    /**
     * One model per contact id, filled from its data rows.
     */
    private fun queryContacts(context: Context, selection: String?, args: Array<String>?): MutableList<ContactInfoModel> {
        // The LinkedHashMap keeps contacts in the cursor's order, which is by contact id. It also
        // merges every data row of one contact into the same model.
        val contacts = LinkedHashMap<Long, ContactInfoModel>()
        // A null cursor leaves the map empty, so the result is an empty list. use closes the
        // cursor even when reading throws.
        context.contentResolver.query(Data.CONTENT_URI, projection, selection, args, Data.CONTACT_ID)?.use { cursor ->
            while (cursor.moveToNext()) {
                val contactId = cursor.getLong(cursor.getColumnIndexOrThrow(Data.CONTACT_ID))
                val contact = contacts.getOrPut(contactId) {
                    ContactInfoModel().apply {
                        this.contactId = contactId
                        // The raw contact id comes from the first row seen for the contact. When
                        // several raw contacts are joined into one contact, the others' ids are
                        // not recorded.
                        rawContactId = cursor.getLong(cursor.getColumnIndexOrThrow(Data.RAW_CONTACT_ID))
                        contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId).toString()
                    }
                }
                val data1 = cursor.text(Data.DATA1)
                when (cursor.text(Data.MIMETYPE)) {
                    // A later name row, for example from another raw contact, overwrites the
                    // earlier one, and a note row does the same. Phones, emails, IMs and
                    // organisations accumulate instead. Mime types not listed are ignored.
                    StructuredName.CONTENT_ITEM_TYPE -> contact.name = data1
                    // Each + builds a new list, so the model's list is replaced rather than
                    // changed in place.
                    Phone.CONTENT_ITEM_TYPE -> contact.phoneList =
                        (contact.phoneList ?: emptyList()) + PhoneInfo().apply { number = data1; type = cursor.text(Data.DATA2) }
                    Email.CONTENT_ITEM_TYPE -> contact.emailList =
                        (contact.emailList ?: emptyList()) + EmailInfo().apply { email = data1; type = cursor.text(Data.DATA2) }
                    Im.CONTENT_ITEM_TYPE -> contact.imInfoList =
                        (contact.imInfoList ?: emptyList()) + ImInfo().apply { imName = data1; imType = cursor.text(Data.DATA5) }
                    Organization.CONTENT_ITEM_TYPE -> contact.organizationInfoList =
                        (contact.organizationInfoList ?: emptyList()) + OrganizationInfo().apply { orgName = data1; title = cursor.text(Data.DATA4) }
                    Note.CONTENT_ITEM_TYPE -> contact.note = data1
                }
            }
        }
        return ArrayList(contacts.values)
    }

    private fun Cursor.text(column: String): String? = getString(getColumnIndexOrThrow(column))

    /**
     * Adds every contact as a new raw contact with its name, numbers, emails, IMs, organisations
     * and note.
     */
    fun insertContacts(context: Context, list: List<ContactInfoModel>) {
        val ops = ArrayList<ContentProviderOperation>()
        for (contact in list) {
            // rawIndex is the position of this contact's raw-contact insert in the batch. Each
            // data insert back-references it, so RAW_CONTACT_ID receives the id that insert
            // produces.
            val rawIndex = ops.size
            // A null account type and name make a local device contact tied to no sync account.
            // The yield point lets the provider pause between contacts during a long batch.
            ops.add(
                ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                    .withValue(RawContacts.ACCOUNT_TYPE, null)
                    .withValue(RawContacts.ACCOUNT_NAME, null)
                    .withYieldAllowed(true)
                    .build()
            )
            fun addData(mimeType: String, vararg values: Pair<String, String?>) {
                val builder = ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, rawIndex)
                    .withValue(Data.MIMETYPE, mimeType)
                values.forEach { builder.withValue(it.first, it.second) }
                ops.add(builder.build())
            }
            // The name row is always added, even when the name is null.
            addData(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME to contact.name)
            contact.phoneList?.forEach { addData(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER to it.number, Phone.TYPE to it.type) }
            contact.emailList?.forEach { addData(Email.CONTENT_ITEM_TYPE, Email.ADDRESS to it.email, Email.TYPE to it.type) }
            contact.imInfoList?.forEach { addData(Im.CONTENT_ITEM_TYPE, Im.DATA to it.imName, Im.PROTOCOL to it.imType) }
            contact.organizationInfoList?.forEach {
                addData(Organization.CONTENT_ITEM_TYPE, Organization.COMPANY to it.orgName, Organization.TITLE to it.title)
            }
            // Unlike the name, an empty or null note adds no row.
            if (!contact.note.isNullOrEmpty()) {
                addData(Note.CONTENT_ITEM_TYPE, Note.NOTE to contact.note)
            }
        }
        // All contacts go in one applyBatch call. A provider failure throws from here to the
        // caller as RemoteException or OperationApplicationException.
        context.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
    }

    fun deleteContact(context: Context, contactId: Long) {
        // Deleting through the aggregate contact uri removes the contact together with its raw
        // contacts and their data rows.
        context.contentResolver.delete(ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId), null, null)
    }

    /**
     * Writes the contacts as vCard 3.0 entries (FN, TEL, EMAIL, IMPP, ORG/TITLE, NOTE), the type of
     * an entry in its TYPE parameter.
     */
    fun saveContactsToFile(file: File, list: List<ContactInfoModel>) {
        file.bufferedWriter().use { out ->
            fun line(name: String, value: String?, type: String? = null) {
                // Each line reads NAME;TYPE=t:value and ends in CRLF. A phone "1;2" of type "2"
                // becomes TEL;TYPE=2:1\;2. Types are only escaped and never mapped to vCard type
                // names, so numeric ContactsContract types are stored as digits.
                out.write(name + (if (type == null) "" else ";TYPE=" + escape(type)) + ":" + escape(value) + "\r\n")
            }
            for (contact in list) {
                line("BEGIN", "VCARD")
                line("VERSION", "3.0")
                line("FN", contact.name)
                // A missing type is written as an empty TYPE=. Every TEL, EMAIL and IMPP line
                // carries the parameter, while FN, ORG, TITLE and NOTE lines carry none.
                contact.phoneList?.forEach { line("TEL", it.number, it.type ?: "") }
                contact.emailList?.forEach { line("EMAIL", it.email, it.type ?: "") }
                contact.imInfoList?.forEach { line("IMPP", it.imName, it.imType ?: "") }
                contact.organizationInfoList?.forEach {
                    line("ORG", it.orgName)
                    // TITLE comes right after its ORG line, so the reader can attach it to the
                    // organisation just added.
                    if (it.title != null) line("TITLE", it.title)
                }
                if (!contact.note.isNullOrEmpty()) line("NOTE", contact.note)
                line("END", "VCARD")
            }
        }
    }

    /**
     * Reads back the contacts saveContactsToFile wrote.
     */
    fun readContactsFromFile(file: File): MutableList<ContactInfoModel> {
        val contacts = ArrayList<ContactInfoModel>()
        var contact = ContactInfoModel()
        // Reads one text line at a time. Newlines inside values were written as \n, so each field
        // stays on one line until unescape restores them.
        file.forEachLine { line ->
            val head = line.substringBefore(':')
            // Splitting at the first ':' keeps any further ':' inside the value.
            val value = unescape(line.substringAfter(':'))
            // A line without ;TYPE= gives an empty type, not null, so a field saved with no type
            // reads back as "".
            val type = unescape(head.substringAfter(";TYPE=", ""))
            // Fields between BEGIN and END fill the current model, and END adds it to the result.
            // A TITLE with no earlier ORG in the same card is dropped. Heads such as VERSION and
            // unknown names are ignored.
            when (head.substringBefore(';')) {
                "BEGIN" -> contact = ContactInfoModel()
                "FN" -> contact.name = value
                "TEL" -> contact.phoneList = (contact.phoneList ?: emptyList()) + PhoneInfo().apply { number = value; this.type = type }
                "EMAIL" -> contact.emailList = (contact.emailList ?: emptyList()) + EmailInfo().apply { email = value; this.type = type }
                "IMPP" -> contact.imInfoList = (contact.imInfoList ?: emptyList()) + ImInfo().apply { imName = value; imType = type }
                "ORG" -> contact.organizationInfoList =
                    (contact.organizationInfoList ?: emptyList()) + OrganizationInfo().apply { orgName = value }
                "TITLE" -> contact.organizationInfoList?.lastOrNull()?.title = value
                "NOTE" -> contact.note = value
                "END" -> contacts.add(contact)
            }
        }
        return contacts
    }

    /**
     * The backslash is escaped first, so the backslashes added for newline, comma and semicolon
     * are not doubled. For example, a;b becomes a\;b.
     */
    private fun escape(text: String?): String =
        (text ?: "").replace("\\", "\\\\").replace("\n", "\\n").replace(",", "\\,").replace(";", "\\;")

    /**
     * Removes each backslash and keeps the character after it, except \n, which becomes a newline.
     * So a\;b reads back as a;b, and a doubled backslash reads back as one.
     */
    private fun unescape(text: String): String =
        Regex("\\\\(.)").replace(text) { if (it.groupValues[1] == "n") "\n" else it.groupValues[1] }
}
