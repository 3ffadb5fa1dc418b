/*
 * Turns installed launcher apps and uninstalled APK archives into AppInfoModel entries, and can
 * open the system uninstall screen for one package. getUserApps asks the package manager for every
 * launcher activity, filters them, and passes each survivor to toAppInfo, which fills in name,
 * icon, package name and on-disk size. The finished list is returned and a copy is also stored in
 * PhotoRepository. parseApkInfo builds the same kind of model from a file path, and getAppIcon
 * looks up a single icon by package name.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.pelnotia.master.model.AppInfoModel;

import app.ad.PhotoRepository;
import app.util.FormatKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppScanner {
   /**
    * Shared instance; the class has no fields, so every call works only from its arguments.
    */
   public static final AppScanner instance = new AppScanner();

   /**
    * Returns null when no package by that name is installed, so callers must handle a missing icon
    * rather than an exception.
    */
   public final Drawable getAppIcon(Context context, String pkgName) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");

      try {
         ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
         Intrinsics.checkExpressionValueIsNotNull(applicationInfo, "context.packageManager.g…plicationInfo(pkgName, 0)");
         return applicationInfo.loadIcon(context.getPackageManager());
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Builds a model from one resolved launcher activity. Label and icon are loaded from the
    * activity rather than the application, so an activity with its own label shows that label.
    */
   public final AppInfoModel toAppInfo(ResolveInfo info, PackageManager manager) {
      // All eleven model fields take their defaults.
      AppInfoModel model = new AppInfoModel();
      File apkFile = new File(info.activityInfo.applicationInfo.sourceDir);
      if (apkFile.exists()) {
         // The same length is kept twice, once formatted for display and once as the raw byte
         // count; if the APK file is missing, both size fields keep the model's defaults.
         model.setAppSize(FormatKt.formatSize(apkFile.length()));
         model.setAppSizeLong(apkFile.length());
      }

      CharSequence label = info.activityInfo.loadLabel(manager);
      model.setAppName(label.toString());
      model.setAppIcon(info.activityInfo.loadIcon(manager));
      String packageName = info.activityInfo.packageName;
      Intrinsics.checkExpressionValueIsNotNull(packageName, "info.activityInfo.packageName");
      model.setPkgName(packageName);
      return model;
   }

   /**
    * Reads package metadata from an archive that need not be installed, and returns null when the
    * package manager cannot parse the file at apkPath.
    */
   public final AppInfoModel parseApkInfo(Context context, String apkPath) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(apkPath, "apkPath");
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 1);
      if (packageInfo != null) {
         AppInfoModel model = new AppInfoModel();
         ApplicationInfo appInfo = packageInfo.applicationInfo;
         // Both source paths point at the archive so that the label and icon loads below read
         // their resources from this file.
         appInfo.sourceDir = apkPath;
         appInfo.publicSourceDir = apkPath;

         // Label and icon failures are swallowed separately, so a damaged archive still yields a
         // model with its package name and whichever of the two loaded.
         try {
            CharSequence label = appInfo.loadLabel(packageManager);
            model.setAppName(label.toString());
         } catch (Exception ignored) {
         }

         String packageName = appInfo.packageName;
         Intrinsics.checkExpressionValueIsNotNull(packageName, "appInfo.packageName");
         model.setPkgName(packageName);

         try {
            model.setAppIcon(appInfo.loadIcon(packageManager));
         } catch (Exception ignored) {
         }

         return model;
      } else {
         return null;
      }
   }

   /**
    * Lists launchable non-system apps. Each ResolveInfo becomes its own model with no merging by
    * package, so an app with two launcher activities appears twice; every kept entry gets type 1.
    */
   public final List<AppInfoModel> getUserApps(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      List<AppInfoModel> list = new ArrayList<>();
      Intent intent = (new Intent("android.intent.action.MAIN")).addCategory("android.intent.category.LAUNCHER");
      Context applicationContext = context.getApplicationContext();
      Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
      Iterator<ResolveInfo> iterator = applicationContext.getPackageManager().queryIntentActivities(intent, 0).iterator();

      while(iterator.hasNext()) {
         ResolveInfo info = iterator.next();
         // skip system apps
         if ((info.activityInfo.applicationInfo.flags & 1) <= 0) {
            Intrinsics.checkExpressionValueIsNotNull(info, "rInfo");
            Context appContext = context.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(appContext, "context.applicationContext");
            PackageManager packageManager = appContext.getPackageManager();
            Intrinsics.checkExpressionValueIsNotNull(packageManager, "context.applicationContext.packageManager");
            AppInfoModel model = this.toAppInfo(info, packageManager);
            // Compares against the caller's own package name so this app never appears in its own
            // list.
            if (!Intrinsics.areEqual(model.getPkgName(), context.getPackageName())) {
               model.setType(1);
               list.add(model);
            }
         }
      }

      List<AppInfoModel> result = list;
      // PhotoRepository receives a separate copy, so later changes the caller makes to the
      // returned list do not reach the stored one.
      PhotoRepository.INSTANCE.setAppList(CollectionsKt.toList(list));
      return result;
   }

   public final void uninstallApp(Context context, AppInfoModel info) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(info, "info");
      // The package: URI names the app to remove; the DELETE action hands the decision to the
      // system's uninstall screen, and this method returns without learning the outcome.
      Uri uri = Uri.fromParts("package", info.getPkgName(), null);
      Intent intent = new Intent("android.intent.action.DELETE", uri);
      context.startActivity(intent);
   }
}
