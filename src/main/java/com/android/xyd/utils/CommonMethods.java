package com.android.xyd.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.android.xyd.XYDApplication;
import com.android.xyd.model.CityModel;
import com.base.library.ui.view.T;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * App-wide helpers: version and APK info, phone checks, Fresco image loading, price and time
 * formatting, the order deadline rule, clipboard and dialer.
 */
public class CommonMethods {

    /**
     * Mainland mobile numbers: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final String FORMAT_MINUTE = "yyyy-MM-dd HH:mm";

    /**
     * The versionCode of this app, compared with the server's version number. 0 if the package
     * cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Package name and version of a downloaded APK file, or null if the file is not a readable APK.
     */
    public static PackageInfo getApkInfo(Context context, String path) {
        return context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    }

    /**
     * Hands the APK file at path to the system installer.
     */
    public static void install(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True when the text is not a mainland mobile number (e.g. 12012345678 or null), false for a
     * valid one such as 13812345678; the register, reset and bind-phone screens refuse on true.
     */
    public static boolean isNotMobile(String phone) {
        return phone == null || !MOBILE.matcher(phone).matches();
    }

    /**
     * Shows the image at url; placeholder is a drawable id shown until it loads, or -1 for none.
     */
    public static void loadImage(SimpleDraweeView view, String url, int placeholder) {
        if (placeholder > 0) {
            view.getHierarchy().setPlaceholderImage(placeholder);
        }
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * Shows a drawable of this app through Fresco's res:// scheme.
     */
    public static void loadImage(Context context, SimpleDraweeView view, int resId) {
        view.setImageURI(new Uri.Builder()
                .scheme("res")
                .authority(context.getPackageName())
                .path(String.valueOf(resId))
                .build());
    }

    /**
     * Loads a network image with progressive JPEG rendering. An empty url clears the view.
     */
    public static void loadProgressive(SimpleDraweeView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    /**
     * A number with at most two decimals and no trailing zeros: 8.5, 400, 12.35.
     */
    public static String parsePrice(double price) {
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(price);
    }

    /**
     * A price with two decimals, prefixed with the yuan sign when withChar is true: ¥12.50 or 12.50.
     */
    public static String parsePriceChar(double price, boolean withChar) {
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return (withChar ? "¥" : "") + format.format(price);
    }

    /**
     * The day of a millisecond time, yyyy-MM-dd.
     */
    public static String parseDate(long time) {
        return parseDate(time, true);
    }

    /**
     * yyyy-MM-dd when dateOnly, otherwise yyyy-MM-dd HH:mm.
     */
    public static String parseDate(long time, boolean dateOnly) {
        return parseTimeWithFormat(time, dateOnly ? "yyyy-MM-dd" : FORMAT_MINUTE);
    }

    /**
     * An appointment or order time, yyyy-MM-dd HH:mm.
     */
    public static String parseAdTime(long time) {
        return parseTimeWithFormat(time, FORMAT_MINUTE);
    }

    public static String parseTimeWithFormat(long time, String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }

    /**
     * Whether a time, given as yyyy-MM-dd HH:mm (anything after those 16 characters is ignored),
     * lies before today's dead point: today at the current city's order deadline (e.g. 21:00).
     * For now it tells whether orders for the next day are still taken; for an order's delivery
     * start it tells whether the order is already past the point where it could be cancelled.
     */
    public static boolean beforeDeadPoint(String time) {
        if (time.length() > FORMAT_MINUTE.length()) {
            time = time.substring(0, FORMAT_MINUTE.length());
        }
        Date date;
        try {
            date = new SimpleDateFormat(FORMAT_MINUTE).parse(time);
        } catch (ParseException e) {
            return false;
        }
        CityModel.CityConfigModel config = XYDApplication.getInstance().getCurrentCity().config;
        if (config == null) {
            config = new CityModel.CityConfigModel();
        }
        Calendar deadPoint = Calendar.getInstance();
        deadPoint.set(Calendar.HOUR_OF_DAY, 0);
        deadPoint.set(Calendar.MINUTE, 0);
        deadPoint.set(Calendar.SECOND, 0);
        deadPoint.set(Calendar.MILLISECOND, 0);
        deadPoint.add(Calendar.MINUTE, config.getDeadMinutes());
        return date.getTime() < deadPoint.getTimeInMillis();
    }

    /**
     * The hour of day now, 0 to 23.
     */
    public static int currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Minutes passed since midnight today, compared with the city's dead minutes.
     */
    public static int getMinutesOfToday() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * Puts text on the clipboard and says so.
     */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        T.showSuccess(context, "已复制到剪贴板");
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
