/*
 * Holds one contact kept in the private_contact table: an id, a name, phone number text, an avatar
 * path and a spellLetter string. Every field is public and mutable. spellLetter appears in
 * toString but not in equals or hashCode, so contacts that differ only in spellLetter are equal.
 */
package app.data.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrivateContact {
  public long id;

  public String name;

  public String phoneNums;

  public String avatarPath;

  public String spellLetter;

  /**
   * spellLetter is always reset to an empty string here. A caller with a stored value, such as the
   * DAO when it reads rows, must apply that value with setSpellLetter afterwards.
   */
  public PrivateContact(long id, String name, String phoneNums, String avatarPath) {
    super();
    this.id = id;
    this.name = name;
    this.phoneNums = phoneNums;
    this.avatarPath = avatarPath;

    this.spellLetter = "";
  }

  public String getAvatarPath() {
    return this.avatarPath;
  }

  public long getId() {
    return this.id;
  }

  public String getName() {
    return this.name;
  }

  public String getPhoneNums() {
    return this.phoneNums;
  }

  public String getSpellLetter() {
    return this.spellLetter;
  }

  public void setAvatarPath(String avatarPath) {
    this.avatarPath = avatarPath;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPhoneNums(String phoneNums) {
    this.phoneNums = phoneNums;
  }

  public void setSpellLetter(String spellLetter) {
    this.spellLetter = spellLetter;
  }

  public String toString() {
    return "PrivateContact(id=" + this.id + ", name='" + this.name + "', phoneNums='" + this.phoneNums + "', avatarPath=" + this.avatarPath + ", spellLetter='" + this.spellLetter + "')";
  }

  // Substitutes the default value for every argument whose bit is set in mask.
  public PrivateContact(long id, String name, String phoneNums, String avatarPath, int mask, DefaultConstructorMarker marker) {
    // The bits select defaults: 1 sets id to 0, 2 sets name to an empty string, 4 sets phoneNums
    // to an empty string, and 8 sets avatarPath to null.
    this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : phoneNums, (mask & 8) != 0 ? null : avatarPath);
  }

  public PrivateContact() {
    // Mask 15 sets all four bits, so this builds id 0, an empty name and phone text, a null avatar
    // and an empty spellLetter.
    this(0L, null, null, null, 15, null);
  }

  public int hashCode() {
    // Computes ((hash(id) * 31 + hash(name)) * 31 + hash(phoneNums)) * 31 + hash(avatarPath),
    // using 0 for null strings.
    byte nullHash = 0;
    int idHash = Long.hashCode(this.id) * 31;
    String field = this.name;
    int fieldHash;
    if (field != null) {
      fieldHash = field.hashCode();
    } else {
      fieldHash = 0;
    }

    int result = (idHash + fieldHash) * 31;
    field = this.phoneNums;
    if (field != null) {
      fieldHash = field.hashCode();
    } else {
      fieldHash = 0;
    }

    result = (result + fieldHash) * 31;
    field = this.avatarPath;
    if (field != null) {
      fieldHash = field.hashCode();
    } else {
      fieldHash = nullHash;
    }

    return result + fieldHash;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PrivateContact) {
        PrivateContact that = (PrivateContact)other;
        if (this.id == that.id && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.phoneNums, that.phoneNums) && Intrinsics.areEqual(this.avatarPath, that.avatarPath)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
