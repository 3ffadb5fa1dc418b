/*
 * Contact list categories: all contacts, sweep and defect. They are plain constants with no extra
 * data.
 */
package com.pelnotia.master.model;

public enum ContactItemType {
    CONTACT_ALL,
    CONTACT_SWEEP,
    CONTACT_DEFECT
}
