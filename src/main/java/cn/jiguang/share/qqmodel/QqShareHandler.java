/*
 * Implements QQ sharing for the share platform: it validates a ShareParams request, builds one
 * encoded share string from it, and passes that string to a ShareDialog. The base class calls
 * checkShareParams first and then doShare, which is the only caller shown for buildShareParams and
 * showDialog. doShare either builds the string at once, or for a local video prepares a
 * MediaPlayer whose listeners carry the data onward. Every string constant comes from a 43-entry
 * table that the static initializer fills before any instance exists. All authorization callbacks
 * are empty, so this handler only shares.
 */
package cn.jiguang.share.qqmodel;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.share.android.auth.PlatformHandler;
import cn.jiguang.share.android.cache.AppInfo;
import cn.jiguang.share.android.cache.FileUtil;
import cn.jiguang.share.android.cache.JLogger;
import cn.jiguang.share.android.model.ErrorCode;
import cn.jiguang.share.android.model.ShareParams;

import java.io.File;

/**
 * Extends PlatformHandler and uses its inherited platform and action fields; every error is
 * reported through platform with the value 9 as its first argument.
 */
public class QqShareHandler extends PlatformHandler {

    /**
     * Filled once by the static initializer and read only by index: entry 7 is the first argument
     * of every JLogger call, and the other entries serve as field keys, prefixes and messages.
     */
    private static final String[] strings;

    /**
     * Shared single instance returned by getInstance; the constructor stays public, so other
     * instances can still be created directly.
     */
    private static QqShareHandler instance = null;

    /**
     * Read by checkShareParams, appended raw by buildShareParams and handed to the dialog; it
     * stays null when the constructor gets a null config.
     */
    String appId;

    /**
     * Stores the config as the inherited platform; a null config leaves appId null, so every later
     * share is rejected with APP_ID_EMPTY.
     */
    public QqShareHandler(ShareConfig config) {
        platform = config;
        if (platform != null) {
            appId = config.getAppId();
        }
    }

    /**
     * Builds the instance only on the first call; later calls ignore their config argument and
     * return that first instance.
     */
    public static QqShareHandler getInstance(ShareConfig config) {
        if (instance == null) {
            synchronized (lock) {
                instance = new QqShareHandler(config);
            }
        }
        return instance;
    }

    /**
     * 拼接分享数据, 本地图片无法访问时返回 null
     */
    final String buildShareParams(int shareType, String title, String url, String text,
            String imageUrl, String targetUrl, String appName, String appId, String imagePath,
            String videoPath, int videoDuration, long videoSize) {
        // Returns the full share string, or null after reporting FILE_ACCESS_FAILED when a local
        // image can't be copied to the cache; each value goes in as its key from the string table
        // plus the Base64 of its bytes (Android's default charset is UTF-8), except appId, which
        // is appended raw. shareExt is declared first because the type switch and the video step
        // may both set it before it is appended near the end.
        String shareExt = "";
        // Types 1 and 2 extend this builder, types 3 and 4 replace it with a new one, and any
        // other type keeps it unchanged.
        StringBuilder shareData = new StringBuilder(strings[42]);
        switch (shareType) {
            case 1:
            case 2:
                // A non-empty local path takes priority over imageUrl: if the path is given but
                // the file is missing, nothing is appended and imageUrl is not used either.
                if (!TextUtils.isEmpty(imagePath)) {
                    File imgFile = new File(imagePath);
                    if (imgFile.exists()) {
                        // Paths starting with strings[6] are first copied into the cache
                        // directory, and the cache copy's path is what gets encoded.
                        if (imagePath.startsWith(strings[6])) {
                            // 先复制到缓存目录
                            File cacheFile = null;
                            // The copy is tried only when storage is writable; otherwise cacheFile
                            // stays null and the check below fails the whole build.
                            if (AppInfo.getInstance().canWriteStorage()) {
                                cacheFile = new File(FileUtil.getCacheDir(), imgFile.getName());
                                FileUtil.copyFile(imagePath, FileUtil.getCacheDir(), imgFile.getName());
                            }
                            // Fails both when no copy was tried and when the copy produced no
                            // file, so a null return always follows a FILE_ACCESS_FAILED
                            // notification.
                            if (cacheFile == null || !cacheFile.exists()) {
                                JLogger.e(strings[7], strings[24] + imagePath);
                                platform.notifyErrorCode(action, ErrorCode.FILE_ACCESS_FAILED.getCode(),
                                        strings[24] + imagePath);
                                return null;
                            }
                            // Replaces the argument so that the append below encodes the cache
                            // path instead of the source path.
                            imagePath = cacheFile.getAbsolutePath();
                        }
                        shareData.append(strings[32])
                                .append(Base64.encodeToString(imagePath.getBytes(), Base64.NO_WRAP));
                    }
                }else if (!TextUtils.isEmpty(imageUrl)){
                    // A remote image goes under the same key, strings[32], that types 1 and 2 use
                    // for a local path.
                    shareData.append(strings[32])
                            .append(
                                    Base64.encodeToString(imageUrl.getBytes(), Base64.NO_WRAP));
                }
                break;
            case 3:
            case 4:
                // Types 3 and 4 start over from strings[34] instead of strings[42]; a local image
                // here uses key strings[35], while a remote image still uses strings[32].
                shareData = new StringBuilder(strings[34]);
                if (!TextUtils.isEmpty(imagePath)) {
                    File imgFile = new File(imagePath);
                    if (imgFile.exists()) {
                        if (imagePath.startsWith(strings[6])) {
                            // 先复制到缓存目录
                            File cacheFile = null;
                            if (AppInfo.getInstance().canWriteStorage()) {
                                cacheFile = new File(FileUtil.getCacheDir(), imgFile.getName());
                                FileUtil.copyFile(imagePath, FileUtil.getCacheDir(), imgFile.getName());
                            }
                            if (cacheFile == null || !cacheFile.exists()) {
                                JLogger.e(strings[7], strings[24] + imagePath);
                                platform.notifyErrorCode(action, ErrorCode.FILE_ACCESS_FAILED.getCode(),
                                        strings[24] + imagePath);
                                return null;
                            }
                            // Same copy-and-check as for types 1 and 2, but here the cache path is
                            // encoded directly and imagePath itself stays unchanged.
                            shareData.append(strings[35]).append(Base64.encodeToString(
                                    cacheFile.getAbsolutePath().getBytes(), Base64.NO_WRAP));
                        } else {
                            shareData.append(strings[35]).append(Base64.encodeToString(
                                    imagePath.getBytes(), Base64.NO_WRAP));
                        }
                    }
                }else if (!TextUtils.isEmpty(imageUrl)){
                    shareData.append(strings[32])
                            .append(Base64.encodeToString(imageUrl.getBytes(), Base64.NO_WRAP));
                }
                break;
            // Type 5 adds no image; its video fields come from the videoPath block below, which
            // runs for any type.
            case 5:
                shareExt = "";
                break;


            default:
                break;
        }


        // doShare passes null here except on the video route, so this block adds the video only
        // for that route. Example: a duration of 15 becomes the text "15", which is encoded as
        // "MTU=".
        if (!TextUtils.isEmpty(videoPath)) {
            shareExt = "";
            // Appends three key/value pairs in a fixed order: path under strings[37], duration
            // under strings[29], size under strings[40].
            shareData.append(strings[37]).
                    append(Base64.encodeToString(videoPath.getBytes(), Base64.NO_WRAP))
                    .append(strings[29]).append(
                    Base64.encodeToString(String.valueOf(videoDuration).getBytes(), Base64.NO_WRAP))
                    .append(strings[40]).append(Base64.encodeToString(
                    String.valueOf(videoSize).getBytes(), Base64.NO_WRAP));
        }


        // doShare passes its jumpUrl here, which is targetUrl, or url when targetUrl is empty.
        if (!TextUtils.isEmpty(targetUrl)) {
            shareData.append(strings[27])
                    .append(Base64.encodeToString(targetUrl.getBytes(), Base64.NO_WRAP));
        }
        if (!TextUtils.isEmpty(title)) {
            shareData.append(strings[39])
                    .append(Base64.encodeToString(title.getBytes(), Base64.NO_WRAP));
        }
        if (!TextUtils.isEmpty(text)) {
            shareData.append(strings[25])
                    .append(Base64.encodeToString(text.getBytes(), Base64.NO_WRAP));
        }

        if (!TextUtils.isEmpty(appName)) {

            // Example: a 25-character name keeps its first 20 characters and gets strings[33]
            // appended before it is encoded.
            if (appName.length() > 20) {
                appName = appName.substring(0, 20) + strings[33];
            }

            shareData.append(strings[26])
                    .append(Base64.encodeToString(appName.getBytes(), Base64.NO_WRAP));
        }
        // checkShareParams has already required this handler's own appId to be non-empty, but this
        // parameter is checked on its own.
        if (!TextUtils.isEmpty(appId)) {
            shareData.append(strings[41]).append(appId);
        }
        if (!TextUtils.isEmpty(url)) {
            shareData.append(strings[36])
                    .append(Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));
        }
        // The text goes in a second time under a different key, strings[23], after the one under
        // strings[25] above.
        if (!TextUtils.isEmpty(text)) {
            shareData.append(strings[23])
                    .append(Base64.encodeToString(text.getBytes(), Base64.NO_WRAP));
        }
        String clientFlag = platform.isClientValid() ? "" : "";
        // shareExt and clientFlag are always appended, even when empty, so every result ends with
        // these two keys.
        shareData.append(strings[28]).append(Base64.encodeToString(shareExt.getBytes(), Base64.NO_WRAP));
        shareData.append(strings[31]).append(
                Base64.encodeToString(clientFlag.getBytes(), Base64.NO_WRAP));
        // Logs the complete share string, including every encoded value, at debug level.
        JLogger.d(strings[7], strings[30] + shareExt + strings[38] + shareData.toString());
        return shareData.toString();
    }

    /**
     * A null or empty string reports SHARE_FAILED. After a failed image copy, buildShareParams has
     * already reported FILE_ACCESS_FAILED, so the caller gets both notifications.
     */
    final void showDialog(String shareData) {
        if (!TextUtils.isEmpty(shareData)) {
            // Builds a new dialog for each share and gives it the appId, the data and the platform
            // before showing it in the platform's context.
            ShareDialog dialog = new ShareDialog();
            dialog.setAppId(appId);
            dialog.setShareData(shareData);
            dialog.setPlatform(platform);
            dialog.show(platform.getContext(), null);
        } else {
            platform.notifyError(9, ErrorCode.SHARE_FAILED, strings[8]);
        }
    }


    /**
     * Runs the checks in a fixed order and returns false at the first failure, after logging it
     * and reporting its ErrorCode, so a request with several faults reports only the first one:
     * appId, null params, type range, per-type rules, title, text, image file, then the three URL
     * prefixes.
     */
    @Override
    protected boolean checkShareParams(ShareParams shareData) {

        // 分享需要appId

        if (TextUtils.isEmpty(appId)) {
            JLogger.e(strings[7], strings[11]);
            platform.notifyError(9, ErrorCode.APP_ID_EMPTY);
            return false;
        }


        if (shareData == null) {
            JLogger.e(strings[7], strings[20]);
            platform.notifyError(9, ErrorCode.PARAMS_NULL);
            return false;
        }
        // check shareType
        int shareType = shareData.getShareType();
        // Only types 1 to 5 get past this check; 0, negatives and anything above 5 are rejected.
        if (shareType <= 0 || shareType > 5) {
            platform.notifyError(9, ErrorCode.TYPE_INVALID);
            return false;
        }


        String url = shareData.getUrl();
        String targetUrl = shareData.getTargetUrl();
        String imageUrl = shareData.getImageUrl();
        String title = shareData.getTitle();
        String text = shareData.getText();
        String imagePath = shareData.getImagePath();
        // check text
        switch (shareType) {
            // Types 3 and 4 require both url and title; url is tested first, so a request missing
            // both reports URL_EMPTY.
            case 3:
            case 4:
                if (TextUtils.isEmpty(url)) {
                    JLogger.e(strings[7], strings[12]);
                    platform.notifyError(9, ErrorCode.URL_EMPTY);
                    return false;
                }

                if (TextUtils.isEmpty(title)) {
                    JLogger.e(strings[7], strings[19]);
                    platform.notifyError(9, ErrorCode.TITLE_EMPTY);
                    return false;
                }
                break;
            // Type 5 accepts an empty videoPath; only a non-empty path that names no existing file
            // is rejected.
            case 5: {
                String videoPath = shareData.getVideoPath();
                if (!TextUtils.isEmpty(videoPath)) {
                    File file = new File(videoPath);
                    if (!file.exists()) {
                        JLogger.e(strings[7], file.getAbsolutePath() + strings[18]);
                        platform.notifyError(9, ErrorCode.FILE_NOT_FOUND);
                        return false;
                    }
                }
                break;
            }
            default:
                break;
        }


        // 标题
        if (!TextUtils.isEmpty(title)) {
            // Applies to every type. Example: a 201-character title fails with TITLE_TOO_LONG,
            // while one of exactly 200 characters passes.
            if (title.length() > 200) {
                JLogger.e(strings[7], strings[14]);
                platform.notifyError(9, ErrorCode.TITLE_TOO_LONG);
                return false;
            }
        }

        // Type 1 allows up to 10000 characters and every other type 600. Example: 601 characters
        // pass for type 1 but fail for type 3; both cases report TEXT_TOO_LONG.
        if (!TextUtils.isEmpty(text)) {
            if (shareType == 1) {
                if (text.length() > 10000) {
                    //超过长度限制。
                    JLogger.e(strings[7], strings[13]);
                    platform.notifyError(9, ErrorCode.TEXT_TOO_LONG);
                    return false;
                }
            } else if (text.length() > 600) {
                //超过长度限制。
                JLogger.e(strings[7], strings[17]);
                platform.notifyError(9, ErrorCode.TEXT_TOO_LONG);
                return false;
            }
        }

        // check picture
        if (!TextUtils.isEmpty(imagePath)) {
            // Checks only that the file exists; the copy into the cache happens later, in
            // buildShareParams.
            File file = new File(imagePath);
            if (!file.exists()) {
                JLogger.e(strings[7], imagePath + strings[22]);
                platform.notifyError(9, ErrorCode.FILE_NOT_FOUND);
                return false;
            }
        }


        // check url
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith(strings[16])
                && !imageUrl.startsWith(strings[15])) {
            // Reached when imageUrl is non-empty and starts with neither strings[16] nor
            // strings[15]; url and targetUrl below get the same two-prefix test, each with its own
            // log message, and all three report URL_INVALID.
            JLogger.e(strings[7], strings[9]);
            platform.notifyError(9, ErrorCode.URL_INVALID);
            return false;
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith(strings[16])
                && !url.startsWith(strings[15])) {
            JLogger.e(strings[7], strings[21]);
            platform.notifyError(9, ErrorCode.URL_INVALID);
            return false;
        }
        if (!TextUtils.isEmpty(targetUrl) && !targetUrl.startsWith(strings[16])
                && !targetUrl.startsWith(strings[15])) {
            JLogger.e(strings[7], strings[10]);
            platform.notifyError(9, ErrorCode.URL_INVALID);
            return false;
        }

        // Empty imagePath, imageUrl, url and targetUrl pass every optional check, so a type 1 or 2
        // request needs only a valid appId and type.
        return true;

    }

    /**
     * Calls shareData's getters without a null check, so a null argument throws
     * NullPointerException; checkShareParams is what rejects null.
     */
    @Override
    protected void doShare(ShareParams shareData) {
        String title = shareData.getTitle();
        String text = shareData.getText();
        String imagePath = shareData.getImagePath();
        String imageUrl = shareData.getImageUrl();
        String targetUrl = shareData.getTargetUrl();
        String videoPath = shareData.getVideoPath();
        // jumpUrl is passed on as the target URL, while url is still passed separately as the
        // plain URL.
        String jumpUrl = TextUtils.isEmpty(targetUrl) ? shareData.getUrl() : targetUrl;
        String url = shareData.getUrl();
        String[] imageArray = shareData.getImageArray();
        // Entries that are empty or 512 characters or longer are logged and skipped; the accepted
        // ones, when any exist, replace imageUrl.
        if (imageArray != null && imageArray.length > 0) {
            String joined = "";
            for (int i = 0; i < imageArray.length; i++) {
                String item = imageArray[i];
                if (!TextUtils.isEmpty(item) && item.length() < 512) {
                    joined = joined + item + "";
                } else {
                    JLogger.w(strings[7], strings[1] + item);
                }
            }

            if (!TextUtils.isEmpty(joined)) {
                imageUrl = joined.substring(0, joined.length() - 1);
            }
        }
        // Without a valid client, or with a client for which checkVersion returns a negative
        // value, the share ends at once with SHARE_FAILED and no string is built.
        if (platform.isClientValid()) {
            if (VersionChecker.checkVersion(platform.getContext(), strings[3]) < 0) {
                platform.notifyError(9, ErrorCode.SHARE_FAILED, strings[2]);
            } else {
                //视频本地分享需要先处理路径.
                if ((shareData.getShareType() == 5) && !TextUtils
                        .isEmpty(videoPath)) {

                    // Only the type 5 route with a video path uses the player; the rest of the
                    // share then runs in the prepared or error listener, after doShare has
                    // returned.
                    MediaPlayer media = new MediaPlayer();
                    File videoFile = new File(videoPath);
                    // The video is copied to the cache only when it exists, starts with strings[6]
                    // and storage is writable; if the copy isn't there afterwards, the original
                    // path is kept.
                    if (videoFile.exists() && videoPath.startsWith(strings[6])
                            && AppInfo.getInstance().canWriteStorage()) {
                        File cacheFile = new File(FileUtil.getCacheDir(),
                                videoFile.getName());
                        FileUtil.copyFile(videoPath, FileUtil.getCacheDir(), videoFile.getName());
                        if (cacheFile.exists()) {
                            videoPath = cacheFile.getAbsolutePath();
                        }
                    }
                    // Both listeners are set before prepareAsync below, so neither callback can
                    // fire before it is attached; the prepared listener gets every value that
                    // buildShareParams will need.
                    media.setOnPreparedListener(
                            new PlayerPreparedListener(this, videoPath, shareData, title,
                                    url, text, imageUrl, jumpUrl,
                                    imagePath));

                    media.setOnErrorListener(
                        new PlayerErrorListener(QqShareHandler.this));

                    // setDataSource can throw for an unreadable path; the catch reports
                    // SHARE_FAILED, and the player is neither prepared nor released.
                    try {
                        media.setDataSource(videoPath);
                        media.prepareAsync();

                    } catch (Exception e) {
                        JLogger.e(strings[7], strings[5]);
                        platform.notifyError(9, ErrorCode.SHARE_FAILED, strings[0]);
                    }

                } else {
                    // Non-video route: builds the string with no video (null path, zero duration
                    // and size) and the app name from AppInfo, then shows it; a null result
                    // becomes a SHARE_FAILED report in showDialog.
                    showDialog(buildShareParams(shareData.getShareType(), title, url, text, imageUrl,
                            jumpUrl, AppInfo.getInstance().getAppName(), appId,
                            imagePath, null, 0, 0L));
                }
            }
        } else {
            // No client present: the share fails before any parameter is read past the image
            // array.
            platform.notifyError(9, ErrorCode.SHARE_FAILED, strings[4]);
        }
    }


    /**
     * Authorization callbacks are all empty here, so nothing is done with auth data, login,
     * activity results or release.
     */
    @Override
    protected void handleAuthData(String authorizeData) {
    }





    @Override
    public void onAuthComplete(Bundle bundle) {
    }

    @Override
    protected void handleLogin(String loginId) {
    }


    @Override
    public void onAuthError(int loginType, Throwable e) {
    }

    @Override
    public void onActivityResult(Activity aty, int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void authorize(Activity act, String RedirectUrl) {
    }

    @Override
    public void release() {
    }

    /**
     * Returns null because this handler offers no authorization URL.
     */
    @Override
    public String getAuthUrl() {
        return null;
    }

    static {
        // 解密字符串表

        String[] strs = new String[43];

        // i is the table slot that the next decoded string goes into, and j picks the switch case
        // that stores it and chooses the next slot.
        int i = 0;

        // The source text for the current entry; each case below resets it before the outer loop
        // decodes the next one.
        String str = "";

        // Starting at -1 sends the first string to the default case, which fills slot 0 and sets j
        // to 0 and i to 1.
        int j = -1;
        // Each pass of this outer loop decodes one entry; passes continue until case 41 stores
        // slot 42 and breaks out.
        label_0:
        while (true) {
            // The characters are changed in place in this array and then turned back into the
            // stored string.
            char[] chars = str.toCharArray();
            int length = chars.length;

            int pos = 0;
            // flag true means the character at pos is transformed next; a string of length 1 or
            // less starts with it already set.
            boolean flag = length <= 1;
            while (true) {
                if (flag) {
                    int k = pos;
                    while (true) {
                        // Transforms one character per pass: pos advances by one each time, so
                        // every position is handled once in order.
                        char c = chars[pos];
                        int key;
                        // The key cycles through five values chosen by position modulo 5. Example:
                        // position 7 uses the case for 7 % 5 = 2, and position 10 uses the case
                        // for 0 again.
                        switch (k % 5) {
                            case 0:
                                key = 71;
                                break;
                            case 1:
                                key = 44;
                                break;
                            case 2:
                                key = 32;
                                break;
                            case 3:
                                key = 46;
                                break;
                            default:
                                key = 11;
                        }
                        // The XOR result replaces the character in place, so the array holds the
                        // finished text once pos reaches length.
                        chars[pos] = (char) (c ^ key);
                        ++k;
                        // For a non-empty string one character is done per pass; breaking here
                        // lets the code below move pos on and clear flag.
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = k;
                    flag = false;
                    continue;
                }
                // Once every position is done, the finished text is interned and stored through
                // the switch on j.
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // Every case except 41 stores into slot i, then moves j and i one step forward
                    // and restarts the outer loop; the default case stores slot 0, and case 0 to
                    // case 40 store slots 1 to 41.
                    switch (j) {
                        case 0:
                            strs[i] = value;
                            str = "";
                            j = 1;
                            i = 2;
                            continue label_0;
                        case 1:
                            strs[i] = value;
                            str = "";
                            j = 2;
                            i = 3;
                            continue label_0;
                        case 2:
                            strs[i] = value;
                            str = "";
                            j = 3;
                            i = 4;
                            continue label_0;
                        case 3:
                            strs[i] = value;
                            str = "";
                            j = 4;
                            i = 5;
                            continue label_0;
                        case 4:
                            strs[i] = value;
                            str = "";
                            j = 5;
                            i = 6;
                            continue label_0;
                        case 5:
                            strs[i] = value;
                            str = "";
                            j = 6;
                            i = 7;
                            continue label_0;
                        case 6:
                            strs[i] = value;
                            str = "";
                            j = 7;
                            i = 8;
                            continue label_0;
                        case 7:
                            strs[i] = value;
                            str = "";
                            j = 8;
                            i = 9;
                            continue label_0;
                        case 8:
                            strs[i] = value;
                            str = "";
                            j = 9;
                            i = 10;
                            continue label_0;
                        case 9:
                            strs[i] = value;
                            str = "";
                            j = 10;
                            i = 11;
                            continue label_0;
                        case 10:
                            strs[i] = value;
                            str = "";
                            j = 11;
                            i = 12;
                            continue label_0;
                        case 11:
                            strs[i] = value;
                            str = "";
                            j = 12;
                            i = 13;
                            continue label_0;
                        case 12:
                            strs[i] = value;
                            str = "";
                            j = 13;
                            i = 14;
                            continue label_0;
                        case 13:
                            strs[i] = value;
                            str = "";
                            j = 14;
                            i = 15;
                            continue label_0;
                        case 14:
                            strs[i] = value;
                            str = "";
                            j = 15;
                            i = 16;
                            continue label_0;
                        case 15:
                            strs[i] = value;
                            str = "";
                            j = 16;
                            i = 17;
                            continue label_0;
                        case 16:
                            strs[i] = value;
                            str = "";
                            j = 17;
                            i = 18;
                            continue label_0;
                        case 17:
                            strs[i] = value;
                            str = "";
                            j = 18;
                            i = 19;
                            continue label_0;
                        case 18:
                            strs[i] = value;
                            str = "";
                            j = 19;
                            i = 20;
                            continue label_0;
                        case 19:
                            strs[i] = value;
                            str = "";
                            j = 20;
                            i = 21;
                            continue label_0;
                        case 20:
                            strs[i] = value;
                            str = "";
                            j = 21;
                            i = 22;
                            continue label_0;
                        case 21:
                            strs[i] = value;
                            str = "";
                            j = 22;
                            i = 23;
                            continue label_0;
                        case 22:
                            strs[i] = value;
                            str = "";
                            j = 23;
                            i = 24;
                            continue label_0;
                        case 23:
                            strs[i] = value;
                            str = "";
                            j = 24;
                            i = 25;
                            continue label_0;
                        case 24:
                            strs[i] = value;
                            str = "";
                            j = 25;
                            i = 26;
                            continue label_0;
                        case 25:
                            strs[i] = value;
                            str = "";
                            j = 26;
                            i = 27;
                            continue label_0;
                        case 26:
                            strs[i] = value;
                            str = "";
                            j = 27;
                            i = 28;
                            continue label_0;
                        case 27:
                            strs[i] = value;
                            str = "";
                            j = 28;
                            i = 29;
                            continue label_0;
                        case 28:
                            strs[i] = value;
                            str = "";
                            j = 29;
                            i = 30;
                            continue label_0;
                        case 29:
                            strs[i] = value;
                            str = "";
                            j = 30;
                            i = 31;
                            continue label_0;
                        case 30:
                            strs[i] = value;
                            str = "";
                            j = 31;
                            i = 32;
                            continue label_0;
                        case 31:
                            strs[i] = value;
                            str = "";
                            j = 32;
                            i = 33;
                            continue label_0;
                        case 32:
                            strs[i] = value;
                            str = "";
                            j = 33;
                            i = 34;
                            continue label_0;
                        case 33:
                            strs[i] = value;
                            str = "";
                            j = 34;
                            i = 35;
                            continue label_0;
                        case 34:
                            strs[i] = value;
                            str = "";
                            j = 35;
                            i = 36;
                            continue label_0;
                        case 35:
                            strs[i] = value;
                            str = "";
                            j = 36;
                            i = 37;
                            continue label_0;
                        case 36:
                            strs[i] = value;
                            str = "";
                            j = 37;
                            i = 38;
                            continue label_0;
                        case 37:
                            strs[i] = value;
                            str = "";
                            j = 38;
                            i = 39;
                            continue label_0;
                        case 38:
                            strs[i] = value;
                            str = "";
                            j = 39;
                            i = 40;
                            continue label_0;
                        case 39:
                            strs[i] = value;
                            str = "";
                            j = 40;
                            i = 41;
                            continue label_0;
                        case 40:
                            strs[i] = value;
                            str = "";
                            j = 41;
                            i = 42;
                            continue label_0;
                        // Case 41 stores the last slot, 42, and leaves the outer loop, so all 43
                        // entries are set.
                        case 41:
                            strs[i] = value;
                            break label_0;
                        default:
                            strs[i] = value;
                            str = "";
                            j = 0;
                            i = 1;
                            continue label_0;
                    }
                }
                flag = true;
            }
        }

        // The table is published to the static field only after every slot is filled.
        strings = strs;

    }
}
