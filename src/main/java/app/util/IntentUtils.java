/*
 * Builds and fires Intents. createIntent makes an explicit Intent for a component class and, when
 * there are pairs, hands them to putExtras. putExtras walks each key/value pair and stores the
 * value through the putExtra overload chosen by its runtime type. A value with no matching branch
 * ends in a Throwable naming the key and class. The catch around the loop passes whatever was
 * thrown through sneakyThrow, so it reaches the caller unchanged and undeclared, after any earlier
 * pairs have already been stored. The two jumpToContactDetails overloads either start a contact
 * picker for a result or open one contact's details.
 */
package app.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;

import java.io.Serializable;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class IntentUtils {
    /**
     * ctx, clazz and params must be non-null, or checkParameterIsNotNull throws before any Intent
     * is built.
     */
    public static final <T> Intent createIntent(Context ctx, Class<? extends T> clazz, Pair<String, ? extends Object>[] params) {
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intent intent = new Intent(ctx, clazz);
        // An empty array skips putExtras and returns a bare explicit Intent.
        if (params.length != 0) {
            putExtras(intent, params);
        }

        return intent;
    }

    /**
     * Pairs are stored in array order; for a repeated key, the later value replaces the earlier
     * one because Intent extras are keyed. A null array fails at pairs.length, and each pair's
     * first element is cast to String to serve as the key.
     */
    public static final void putExtras(Intent $this$putExtras, Pair<String, ? extends Object>[] pairs) {
        // The try covers the whole loop, so anything thrown by a putExtra call or by the type
        // checks is routed through sneakyThrow.
        try {
            Pair[] entries = pairs;
            int index = 0;
            for (int count = pairs.length; index < count; ++index) {
                Pair pair = entries[index];
                // Dispatch uses the value's runtime class, checked in a fixed order where the
                // first matching branch wins; reordering the checks changes which overload stores
                // a value.
                Object v = pair.getSecond();
                if (v == null) {
                    // A null value is still stored, as null under the key; the Serializable cast
                    // only selects an overload.
                    $this$putExtras.putExtra((String) pair.getFirst(), (Serializable) null);
                } else {
                    // Boxed numbers are unboxed so the primitive overloads store them; for
                    // example, Integer 5 goes in as int 5 and is read back with getIntExtra.
                    if (v instanceof Integer) {
                        $this$putExtras.putExtra((String) pair.getFirst(), ((Number) v).intValue());
                    } else {
                        if (v instanceof Long) {
                            $this$putExtras.putExtra((String) pair.getFirst(), ((Number) v).longValue());
                        } else {
                            // String implements CharSequence, so Strings match here and are stored
                            // through the CharSequence overload.
                            if (v instanceof CharSequence) {
                                $this$putExtras.putExtra((String) pair.getFirst(), (CharSequence) v);
                            } else {
                                if (v instanceof String) {
                                    $this$putExtras.putExtra((String) pair.getFirst(), (String) v);
                                } else {
                                    if (v instanceof Float) {
                                        $this$putExtras.putExtra((String) pair.getFirst(), ((Number) v).floatValue());
                                    } else {
                                        if (v instanceof Double) {
                                            $this$putExtras.putExtra((String) pair.getFirst(), ((Number) v).doubleValue());
                                        } else {
                                            if (v instanceof Character) {
                                                $this$putExtras.putExtra((String) pair.getFirst(), ((Character) v).charValue());
                                            } else {
                                                if (v instanceof Short) {
                                                    $this$putExtras.putExtra((String) pair.getFirst(), ((Number) v).shortValue());
                                                } else {
                                                    if (v instanceof Boolean) {
                                                        $this$putExtras.putExtra((String) pair.getFirst(), ((Boolean) v).booleanValue());
                                                    } else {
                                                        // Serializable values that matched no branch above,
                                                        // such as a Byte, are stored through this overload.
                                                        if (v instanceof Serializable) {
                                                            $this$putExtras.putExtra((String) pair.getFirst(), (Serializable) v);
                                                        } else {
                                                            // Bundle is not Serializable, so a Bundle reaches
                                                            // this branch and is stored as a nested bundle.
                                                            if (v instanceof Bundle) {
                                                                $this$putExtras.putExtra((String) pair.getFirst(), (Bundle) v);
                                                            } else {
                                                                // Only Parcelables that are not also Serializable
                                                                // reach this branch.
                                                                if (v instanceof Parcelable) {
                                                                    $this$putExtras.putExtra((String) pair.getFirst(), (Parcelable) v);
                                                                } else {
                                                                    if (v instanceof Object[]) {
                                                                        Object[] array = (Object[]) v;
                                                                        if (array instanceof CharSequence[]) {
                                                                            $this$putExtras.putExtra((String) pair.getFirst(), (Serializable) v);
                                                                        } else {
                                                                            if (array instanceof String[]) {
                                                                                $this$putExtras.putExtra((String) pair.getFirst(), (Serializable) v);
                                                                            } else {
                                                                                if (array instanceof Parcelable[]) {
                                                                                    $this$putExtras.putExtra((String) pair.getFirst(), (Serializable) v);
                                                                                } else {
                                                                                    StringBuilder message = new StringBuilder();
                                                                                    message.append("Intent extra ");
                                                                                    message.append((String) pair.getFirst());
                                                                                    message.append(" has wrong type ");
                                                                                    message.append(array.getClass().getName());
                                                                                    throw new Throwable(message.toString());
                                                                                }
                                                                            }
                                                                        }
                                                                    } else {
                                                                        if (v instanceof int[]) {
                                                                            $this$putExtras.putExtra((String) pair.getFirst(), (int[]) v);
                                                                        } else {
                                                                            if (v instanceof long[]) {
                                                                                $this$putExtras.putExtra((String) pair.getFirst(), (long[]) v);
                                                                            } else {
                                                                                if (v instanceof float[]) {
                                                                                    $this$putExtras.putExtra((String) pair.getFirst(), (float[]) v);
                                                                                } else {
                                                                                    if (v instanceof double[]) {
                                                                                        $this$putExtras.putExtra((String) pair.getFirst(), (double[]) v);
                                                                                    } else {
                                                                                        if (v instanceof char[]) {
                                                                                            $this$putExtras.putExtra((String) pair.getFirst(), (char[]) v);
                                                                                        } else {
                                                                                            if (v instanceof short[]) {
                                                                                                $this$putExtras.putExtra((String) pair.getFirst(), (short[]) v);
                                                                                            } else {
                                                                                                if (!(v instanceof boolean[])) {
                                                                                                    // Values of any other type, such as an object that
                                                                                                    // is neither Serializable nor Parcelable, end here
                                                                                                    // and stop the loop; pairs stored before it stay in
                                                                                                    // the Intent.
                                                                                                    StringBuilder message = new StringBuilder();
                                                                                                    message.append("Intent extra ");
                                                                                                    message.append((String) pair.getFirst());
                                                                                                    message.append(" has wrong type ");
                                                                                                    message.append(v.getClass().getName());
                                                                                                    throw new Throwable(message.toString());
                                                                                                }

                                                                                                $this$putExtras.putExtra((String) pair.getFirst(), (boolean[]) v);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Rethrows the caught throwable itself, checked or not, without wrapping it.
            throw sneakyThrow(undeclared);
        }

    }

    /**
     * Called with an int, this overload starts a contact picker whose result returns to the
     * activity's onActivityResult under requestCode; a long argument selects the viewing overload
     * instead.
     */
    public static final void jumpToContactDetails(Activity $this$jumpToContactDetails, int requestCode) {
        Intrinsics.checkParameterIsNotNull($this$jumpToContactDetails, "$this$jumpToContactDetails");
        Uri uri = Uri.parse("content://contacts/people");
        // startActivityForResult throws ActivityNotFoundException when no app handles the pick;
        // nothing here catches it.
        $this$jumpToContactDetails.startActivityForResult(new Intent("android.intent.action.PICK", uri), requestCode);
    }

    public static final void jumpToContactDetails(Activity $this$jumpToContactDetails, long contactId) {
        Intrinsics.checkParameterIsNotNull($this$jumpToContactDetails, "$this$jumpToContactDetails");
        // withAppendedId appends contactId as the last path segment, so contact 42 gives
        // CONTENT_URI followed by /42.
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, "vnd.android.cursor.item/contact");
        // startActivity throws ActivityNotFoundException when no app handles this view intent;
        // nothing here catches it.
        $this$jumpToContactDetails.startActivity(intent);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and the original throwable propagates; the
        // RuntimeException return type lets callers write throw before the call, which tells the
        // compiler that control ends there.
        throw (T) thrown;
    }

}
