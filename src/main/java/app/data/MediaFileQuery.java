/*
 * Looks up files in the shared MediaStore Files table by matching their absolute path (the _data
 * column) against a LIKE pattern, and turns each matching row into a FileInfoModel. All four
 * finders share the same projection, sort order and row mapping. They differ only in the path
 * pattern, an optional MIME-type filter, the FileType assigned, and whether the file must still
 * exist on disk. Rows come back newest first, rows with zero size are dropped, and a non-null
 * cursor is closed in a finally block even if mapping a row throws.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.FileType;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MediaFileQuery {
   /**
    * External-volume Files table; the URI of a single item is built by appending its row id to
    * this one.
    */
   public static final Uri CONTENT_URI;
   /**
    * Column order is fixed: every finder reads indexes 0 to 4 as id, title, size, modification
    * time and absolute path, so reordering this array changes what each model field receives.
    */
   public static final String[] PROJECTION;
   /**
    * Not final: each query reads it at call time, so reassigning it changes the order of every
    * later result. The default puts the most recently modified files first.
    */
   public static String sortOrder;
   public static final MediaFileQuery INSTANCE;

   /**
    * Finds image files under the head directory of the package path in the pattern. It is the only
    * finder that also checks the file still exists, so index entries for deleted files are left
    * out. It returns an empty list when the resolver gives no cursor.
    */
   public final List<FileInfoModel> findQqHeadImages(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      List<FileInfoModel> list = new ArrayList<>();
      // The leading and trailing % let the directory sit anywhere in the path and match any file
      // beneath it, including files in nested folders.
      String[] selectionArgs = new String[]{"%/com.tencent.mobileqq/Tencent/MobileQQ/head/%"};
      Context applicationContext = context.getApplicationContext();
      Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
      Cursor cursor = applicationContext.getContentResolver().query(CONTENT_URI, PROJECTION, "_data LIKE?", selectionArgs, sortOrder);
      if (cursor != null) {
         try {

         while(cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex(PROJECTION[0]));
            String title = cursor.getString(cursor.getColumnIndex(PROJECTION[1]));
            long size = cursor.getLong(cursor.getColumnIndex(PROJECTION[2]));
            long modified = cursor.getLong(cursor.getColumnIndex(PROJECTION[3]));
            String path = cursor.getString(cursor.getColumnIndex(PROJECTION[4]));
            // Example: id 42 gives CONTENT_URI followed by /42, which addresses that single row.
            Uri fileUri = Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
            // A row is skipped if its size is 0 or no file is behind its path, so only files that
            // currently take up space are returned.
            if (size > 0L && (new File(path)).exists()) {
               Intrinsics.checkExpressionValueIsNotNull(fileUri, "fileUri");
               Intrinsics.checkExpressionValueIsNotNull(title, "title");
               FileType type = FileType.IMG;
               // Only id, title, URI, size and type come from the row at construction; the path
               // and modification time are set just after.
               FileInfoModel model = new FileInfoModel(id, title, fileUri, size, type, "", null, null, null, 0L, 0L, null, null, 0, false);
               Intrinsics.checkExpressionValueIsNotNull(path, "path");
               model.setFileRelativePath(path);
               // MediaStore keeps date_modified in seconds since the epoch, so the stored time is
               // in seconds, not milliseconds.
               model.setFileAddDateTime(modified);
               list.add(model);
            }
         }

         } finally {
            cursor.close();
         }
      }

      return list;
   }

   /**
    * Finds files whose path contains log somewhere after the cache directory. They are typed OTHER
    * and are not checked against the disk.
    */
   public final List<FileInfoModel> findQqLogs(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      List<FileInfoModel> list = new ArrayList<>();
      // The final %log% matches log anywhere after cache/, so both cache/x/app.log and a file
      // inside a folder named catalog match.
      String[] selectionArgs = new String[]{"%/com.tencent.mobileqq/cache/%log%"};
      Context applicationContext = context.getApplicationContext();
      Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
      Cursor cursor = applicationContext.getContentResolver().query(CONTENT_URI, PROJECTION, "_data LIKE?", selectionArgs, sortOrder);
      if (cursor != null) {
         try {

         while(cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex(PROJECTION[0]));
            String title = cursor.getString(cursor.getColumnIndex(PROJECTION[1]));
            long size = cursor.getLong(cursor.getColumnIndex(PROJECTION[2]));
            long modified = cursor.getLong(cursor.getColumnIndex(PROJECTION[3]));
            String path = cursor.getString(cursor.getColumnIndex(PROJECTION[4]));
            Uri fileUri = Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
            if (size > 0L) {
               Intrinsics.checkExpressionValueIsNotNull(fileUri, "fileUri");
               Intrinsics.checkExpressionValueIsNotNull(title, "title");
               FileType type = FileType.OTHER;
               FileInfoModel model = new FileInfoModel(id, title, fileUri, size, type, "", null, null, null, 0L, 0L, null, null, 0, false);
               Intrinsics.checkExpressionValueIsNotNull(path, "path");
               model.setFileRelativePath(path);
               model.setFileAddDateTime(modified);
               list.add(model);
            }
         }

         } finally {
            cursor.close();
         }
      }

      return list;
   }

   /**
    * Finds images in the zone folder, limited to three MIME types. The four selection arguments
    * fill the four ? placeholders in order, path pattern first.
    */
   public final List<FileInfoModel> findQqZoneImages(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      List<FileInfoModel> list = new ArrayList<>();
      String[] selectionArgs = new String[]{"%/com.tencent.mobileqq/qzone/%", "image/jpeg", "image/jpg", "image/png"};
      Context applicationContext = context.getApplicationContext();
      Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
      // The parentheses keep the OR chain inside one condition, so every row must match the path
      // and also one of the three MIME types.
      Cursor cursor = applicationContext.getContentResolver().query(CONTENT_URI, PROJECTION, "_data LIKE? AND (mime_type=? OR mime_type=? OR mime_type=?)", selectionArgs, sortOrder);
      if (cursor != null) {
         try {

         while(cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex(PROJECTION[0]));
            String title = cursor.getString(cursor.getColumnIndex(PROJECTION[1]));
            long size = cursor.getLong(cursor.getColumnIndex(PROJECTION[2]));
            long modified = cursor.getLong(cursor.getColumnIndex(PROJECTION[3]));
            String path = cursor.getString(cursor.getColumnIndex(PROJECTION[4]));
            Uri fileUri = Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
            if (size > 0L) {
               Intrinsics.checkExpressionValueIsNotNull(fileUri, "fileUri");
               Intrinsics.checkExpressionValueIsNotNull(title, "title");
               FileType type = FileType.IMG;
               FileInfoModel model = new FileInfoModel(id, title, fileUri, size, type, "", null, null, null, 0L, 0L, null, null, 0, false);
               Intrinsics.checkExpressionValueIsNotNull(path, "path");
               model.setFileRelativePath(path);
               model.setFileAddDateTime(modified);
               list.add(model);
            }
         }

         } finally {
            cursor.close();
         }
      }

      return list;
   }

   /**
    * Same query as the zone image finder but with three video MIME types, producing VIDEO entries;
    * an image in the same folder is never returned here.
    */
   public final List<FileInfoModel> findQqZoneVideos(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      List<FileInfoModel> list = new ArrayList<>();
      String[] selectionArgs = new String[]{"%/com.tencent.mobileqq/qzone/%", "video/mp4", "video/x-msvideo", "video/3gpp"};
      Context applicationContext = context.getApplicationContext();
      Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
      Cursor cursor = applicationContext.getContentResolver().query(CONTENT_URI, PROJECTION, "_data LIKE? AND (mime_type=? OR mime_type=? OR mime_type=?)", selectionArgs, sortOrder);
      if (cursor != null) {
         try {

         while(cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex(PROJECTION[0]));
            String title = cursor.getString(cursor.getColumnIndex(PROJECTION[1]));
            long size = cursor.getLong(cursor.getColumnIndex(PROJECTION[2]));
            long modified = cursor.getLong(cursor.getColumnIndex(PROJECTION[3]));
            String path = cursor.getString(cursor.getColumnIndex(PROJECTION[4]));
            Uri fileUri = Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
            if (size > 0L) {
               Intrinsics.checkExpressionValueIsNotNull(fileUri, "fileUri");
               Intrinsics.checkExpressionValueIsNotNull(title, "title");
               FileType type = FileType.VIDEO;
               FileInfoModel model = new FileInfoModel(id, title, fileUri, size, type, "", null, null, null, 0L, 0L, null, null, 0, false);
               Intrinsics.checkExpressionValueIsNotNull(path, "path");
               model.setFileRelativePath(path);
               model.setFileAddDateTime(modified);
               list.add(model);
            }
         }

         } finally {
            cursor.close();
         }
      }

      return list;
   }

   static {
      // Runs once, when the class is first used, so INSTANCE and the query constants are ready
      // before any finder runs.
      MediaFileQuery query = new MediaFileQuery();
      INSTANCE = query;
      CONTENT_URI = MediaStore.Files.getContentUri("external");
      PROJECTION = new String[]{"_id", "title", "_size", "date_modified", "_data"};
      sortOrder = "date_modified DESC";
   }
}
