/*
 * Sends requests to another installed app by starting one of its activities with an Intent, and
 * turns that app's reply Intent back into callbacks. b(callback) must run first: it stores the
 * callback in the inherited field a and the Context in e_3, which later steps use. For a share,
 * a(h) checks the target package and signature with f(), and d(h) picks a builder by share type.
 * Each builder fills a message object and hands it to a(msg, data, thumb), which validates it,
 * turns it into extras, records a transaction id in map i and starts the activity. a(Activity)
 * reads a reply, takes the pending type out of i and picks a success, one-argument or failure
 * callback. Log tags, messages, Intent keys and class names come from the string table j, which
 * the static initializer fills.
 */
package cn.jiguang.share.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.share.android.a.h;
import cn.jiguang.share.wechat.a.i;
import cn.jiguang.share.wechat.a.j;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;

public class e extends cn.jiguang.share.android.auth.a_2 {
    /**
     * Single instance returned by e(); it is created inside a block synchronized on d.
     */
    private static e h_2;
    /**
     * Holds 58 entries filled once by the static initializer; every index used in this class reads
     * from it.
     */
    private static final String[] j;
    /**
     * Set only in b(callback). f() and the share path use it for the package manager, the app's
     * own package name and startActivity, so calling them before b(callback) has run fails.
     */
    private Context e_3;
    /**
     * f and g_2 are only read here. b(h) rejects the share when either is empty, and f is appended
     * to j[50] to form the entry class name sent with each request.
     */
    private String f;
    private String g_2;
    // Maps a request's transaction id to the type of request that was sent.
    private HashMap<String, Integer> i = new HashMap<>();

    /**
     * Private, so instances come only from e().
     */
    private e() {
    }

    public static e e() {
        if (h_2 == null) {
            synchronized (d) {
                h_2 = new e();
            }
        }

        return h_2;
    }

    /**
     * Every later request and reply reports through the callback stored here.
     */
    public void b(cn.jiguang.share.android.a.a_2 callback) {
        a = callback;
        this.e_3 = callback.c();
    }

    /**
     * Starts a new f thread that is given this instance; the work it runs is defined in f.
     */
    private void g() {
        f worker = new f(this);
        worker.start();
    }

    // Checks that the target package is installed and signed with the expected signature.
    public boolean f() {
        PackageInfo packageInfo;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which makes packageInfo.signatures filled
            // in. Any lookup failure, such as the package not being installed, returns false.
            packageInfo = this.e_3.getPackageManager().getPackageInfo(j[46], 64);
        } catch (Throwable ex) {
            return false;
        }
        cn.jiguang.share.android.c.h.b(j[7], j[52] + packageInfo.versionCode);
        Signature[] sigs = packageInfo.signatures;
        int len = sigs.length;

        // Returns true on the first signature whose char string equals j[51]. An empty signature
        // array falls through to false.
        for (int index = 0; index < len; ++index) {
            String cur = sigs[index].toCharsString();
            if (j[51].equals(cur)) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void b(String channel) {
        // When a.f() is true the work goes to the background thread from g(). Otherwise it goes
        // straight to the type-1 request a(String), whose argument is not read.
        if (a.f()) {
            this.g();
        } else {
            this.a((String) null);
        }
    }

    // Validates the share parameters and reports the first problem found.
    @Override
    protected boolean b(h data) {
        // Each failure reports cb.a(9, code) and returns false. Returning true means the share can
        // go ahead, and nothing has been reported.
        cn.jiguang.share.android.a.a_2 cb = a;
        cn.jiguang.share.android.a.b_2 code;
        if (TextUtils.isEmpty(this.f)) {
            cn.jiguang.share.android.c.h.h(j[7], j[6]);
            code = cn.jiguang.share.android.a.b_2.d;
        } else if (TextUtils.isEmpty(this.g_2)) {
            cn.jiguang.share.android.c.h.h(j[7], j[4]);
            code = cn.jiguang.share.android.a.b_2.f;
        } else if (data == null) {
            cn.jiguang.share.android.c.h.h(j[7], j[1]);
            code = cn.jiguang.share.android.a.b_2.m;
        } else if (data.k() <= 0 || data.k() > 8 || data.k() == 6) {
            cn.jiguang.share.android.c.h.h(j[7], a.j() + j[3] + data.k());
            code = cn.jiguang.share.android.a.b_2.h;
        } else {
            String imagePath = data.b();
            String filePath = data.e();
            if (!TextUtils.isEmpty(imagePath)) {
                File shareFile = new File(imagePath);
                if (!shareFile.exists()) {
                    cn.jiguang.share.android.c.h.h(j[7], j[2]);
                    code = cn.jiguang.share.android.a.b_2.M;
                    cb.a(9, code);
                    return false;
                }

                // 10485760 bytes is 10 MiB. An image of exactly that size passes, and one byte
                // more fails with code q.
                if (shareFile.exists() && shareFile.length() > 10485760L) {
                    cn.jiguang.share.android.c.h.h(j[7], j[9]);
                    code = cn.jiguang.share.android.a.b_2.q;
                    cb.a(9, code);
                    return false;
                }
            } else if (data.k() == 2) {
                cn.jiguang.share.android.c.h.h(j[7], j[8]);
                code = cn.jiguang.share.android.a.b_2.B;
                cb.a(9, code);
                return false;
            }
            // With no file path there is nothing left to check, so the share passes.
            if (TextUtils.isEmpty(filePath)) {
                return true;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                cn.jiguang.share.android.c.h.h(j[7], j[2]);
                code = cn.jiguang.share.android.a.b_2.M;
            } else {
                // The file gets the same 10 MiB limit as the image, but going over it reports code
                // w instead of q.
                if (!file.exists() || file.length() <= 10485760L) {
                    return true;
                }

                cn.jiguang.share.android.c.h.h(j[7], j[5]);
                code = cn.jiguang.share.android.a.b_2.w;
            }
        }

        cb.a(9, code);
        return false;
    }

    @Override
    protected void a(h data) {
        // Reports O with message j[40] when f() fails. Otherwise any Throwable from d(h) or the
        // builders it calls becomes a failure callback with O and the error message, so the caller
        // gets one callback in either case.
        if (this.f()) {
            cn.jiguang.share.android.c.h.g(j[7], j[39] + a.j() + j[38] + data.k());

            try {
                this.d(data);
            } catch (Throwable error) {
                cn.jiguang.share.android.c.h.e(j[7], j[37] + error.getMessage());
                error.printStackTrace();
                a.a(9, cn.jiguang.share.android.a.b_2.O, j[37] + error.getMessage());
            }
        } else {
            a.a(9, cn.jiguang.share.android.a.b_2.O, j[40]);
        }

    }

    @Override
    protected void a(String token) {
        if (this.f()) {
            // The a.b() value, the callback's package name and the entry class name go into the
            // extras together with the signature computed from them.
            int auth = a.b();
            String target = a.c().getPackageName();
            String className = j[50] + this.f;
            Intent intent = new Intent();
            // The target is class j[48] in package j[46], the same package f() checks.
            intent.setClassName(j[46], j[48]);
            Bundle bundle = new Bundle();
            // Command value 1 under j[16] marks this request; the share path sends 2 instead.
            bundle.putInt(j[16], 1);
            // The transaction id is the current time in milliseconds as a string. It is stored in
            // i with type 1 so a reply can be matched to this request.
            String reqId = "" + System.currentTimeMillis();
            this.i.put(reqId, 1);
            bundle.putString(j[49], reqId);
            bundle.putString(j[56], j[53]);
            bundle.putString(j[54], j[55]);
            intent.putExtras(bundle);
            intent.putExtra(j[34], auth);
            intent.putExtra(j[25], target);
            intent.putExtra(j[24], className);
            intent.putExtra(j[43], a(className, auth, target));
            // 268435456 is FLAG_ACTIVITY_NEW_TASK and 134217728 is FLAG_ACTIVITY_MULTIPLE_TASK.
            // The first lets the activity be started from a Context that is not an Activity.
            intent.addFlags(268435456).addFlags(134217728);
            a.c().startActivity(intent);
        } else {
            // The package is missing or its signature does not match, so a failure is reported
            // with type 1, code Q and message j[40].
            a.a(1, cn.jiguang.share.android.a.b_2.Q, j[40]);
        }

    }

    @Override
    public String c() {
        return null;
    }

    /**
     * These lifecycle hooks do nothing here; a reply is handled by a(Activity), which reads the
     * Intent that launched the activity.
     */
    @Override
    public void a(Bundle bundle) {
    }

    @Override
    public void d() {
    }

    @Override
    public void a(int requestCode, Throwable error) {
    }

    @Override
    public void a(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void a(Activity activity, String key) {
    }

    /**
     * The activity's Intent must carry extras when it is non-null, because getExtras() is used
     * without a check. A null Intent reports type 9 with code b and message j[15].
     */
    public void a(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            a.a(9, cn.jiguang.share.android.a.b_2.b, j[15]);
        } else {
            cn.jiguang.share.android.c.h.b(j[7], j[23] + intent.getExtras().toString());
            Bundle extras = intent.getExtras();
            // Each extra is logged as its key and value before any field is read.
            Iterator keyIterator = extras.keySet().iterator();

            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                cn.jiguang.share.android.c.h.b(j[20], j[26] + key + j[21] + extras.get(key));
            }

            cn.jiguang.share.android.c.h.b(j[7], j[30] + intent.getStringExtra(j[36]));
            cn.jiguang.share.android.c.h.b(j[7], j[33] + intent.getStringExtra(j[24]));
            cn.jiguang.share.android.c.h.b(j[7], j[28] + intent.getIntExtra(j[34], 0));
            cn.jiguang.share.android.c.h.b(j[7], j[22] + intent.getStringExtra(j[25]));
            cn.jiguang.share.android.c.h.b(j[7], j[12] + intent.getIntExtra(j[16], 0));
            // Reads the result code, error string, an id and a token from the extras; a missing
            // result code reads as 0.
            int errCode = extras.getInt(j[19]);
            String errStr = extras.getString(j[27]);
            String openId = extras.getString(j[31]);
            String token = extras.getString(j[18]);
            // Integer extras are turned into strings, so responseMap holds only String values, or
            // null where an extra is absent.
            HashMap responseMap = new HashMap();
            responseMap.put(j[36], intent.getStringExtra(j[36]));
            responseMap.put(j[24], intent.getStringExtra(j[24]));
            responseMap.put(j[34], intent.getIntExtra(j[34], 0) + "");
            responseMap.put(j[25], intent.getStringExtra(j[25]));
            responseMap.put(j[16], intent.getIntExtra(j[16], 0) + "");
            responseMap.put(j[35], errStr);
            responseMap.put(j[14], openId);
            responseMap.put(j[32], token);
            // The pending type is removed from i using the value read under j[31] as the key; with
            // no match, -1 is passed on as the type.
            Integer storedType = this.i.remove(openId);
            int requestType;
            if (storedType == null) {
                requestType = -1;
            } else {
                requestType = storedType;
            }

            // A result code of -2 calls the one-argument callback, 0 calls success with
            // responseMap and any other code calls failure with the code and error string. For
            // example, errCode 0 with a stored type of 9 calls a.a(9, responseMap).
            switch (errCode) {
                case -2:
                    a.a(requestType);
                    break;
                case 0:
                    a.a(requestType, responseMap);
                    break;
                default:
                    a.a(requestType, errCode, errStr);
            }

            // These values are logged only after the callback has run.
            cn.jiguang.share.android.c.h.b(j[7], j[17] + errCode);
            cn.jiguang.share.android.c.h.b(j[7], j[11] + errStr);
            cn.jiguang.share.android.c.h.b(j[7], j[29] + openId);
            cn.jiguang.share.android.c.h.b(j[7], j[13] + token);
        }
    }

    /**
     * For most types the image source is chosen in the same order: an existing file at b(), then a
     * Bitmap from j() that has not been recycled, and otherwise an empty image path.
     */
    private void d(h data) throws IOException {
        int requestType = data.k();
        String text = data.a();
        String path = data.b();
        data.d();
        Bitmap bitmap = data.j();
        String musicUrl = data.i();
        String url = data.h();
        String filePath = data.e();
        String label = data.m();
        switch (requestType) {
            // Type 1 sends text only.
            case 1:
                this.b(text, data);
                break;
            case 2:
                if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
                    this.a(path, data);
                } else if (bitmap != null && !bitmap.isRecycled()) {
                    this.a(bitmap, data);
                } else {
                    this.a("", data);
                }
                break;
            // Types 3, 4 and 5 send url with a thumbnail, and type 4 also sends musicUrl. Which
            // overload runs depends on whether the image came as a path or a Bitmap.
            case 3:
                if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
                    this.a(path, url, data);
                } else if (bitmap != null && !bitmap.isRecycled()) {
                    this.a(bitmap, url, data);
                } else {
                    this.a("", url, data);
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
                    this.a(path, musicUrl, url, data);
                } else if (bitmap != null && !bitmap.isRecycled()) {
                    this.a(bitmap, musicUrl, url, data);
                } else {
                    this.a("", musicUrl, url, data);
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
                    this.b(path, url, data);
                } else if (bitmap != null && !bitmap.isRecycled()) {
                    this.b(bitmap, url, data);
                } else {
                    this.b("", url, data);
                }
                break;
            // Types 6 and 7 send the file path from e(); type 6 also sends the label from m().
            case 6:
                if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
                    this.b(filePath, label, path, data);
                } else if (bitmap != null && !bitmap.isRecycled()) {
                    this.a(filePath, label, bitmap, data);
                } else {
                    this.b(filePath, label, "", data);
                }
                break;
            case 7:
                if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
                    this.c(filePath, path, data);
                } else if (bitmap != null && !bitmap.isRecycled()) {
                    this.a(filePath, bitmap, data);
                } else {
                    this.c(filePath, "", data);
                }
                break;
            // Type 8 sends the image path or Bitmap itself as the payload, together with a
            // thumbnail.
            case 8:
                if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
                    this.c(path, data);
                } else if (bitmap != null && !bitmap.isRecycled()) {
                    this.b(bitmap, data);
                } else {
                    this.c("", data);
                }
                break;
            default:
                // Any other type is reported under c with code O and the type number.
                a.a(c, cn.jiguang.share.android.a.b_2.O, j[57] + data.k());
        }
    }

    /**
     * Wraps the text in an h message and sends it with no thumbnail.
     */
    private void b(String text, h data) {
        cn.jiguang.share.wechat.a.h msg = new cn.jiguang.share.wechat.a.h();
        msg.a = text;
        this.a(msg, data, (byte[]) null);
    }

    /**
     * A path starting with j[0] is copied into directory e.a() under the same name when
     * d_2.a().h() is true, and the copy's path is sent. If the copy does not exist, or h() is
     * false, the bytes come from d_2.a with 524288 (512 KiB) and go inline in msg.a. Any other
     * path is sent as given in msg.b.
     */
    private void a(String imagePath, h data) throws IOException {
        cn.jiguang.share.wechat.a.d_2 msg = new cn.jiguang.share.wechat.a.d_2();
        if (imagePath.startsWith(j[0])) {
            if (cn.jiguang.share.android.c.d_2.a().h()) {
                File imgFile = new File(imagePath);
                File cacheFile = new File(cn.jiguang.share.android.c.e.a(), imgFile.getName());
                cn.jiguang.share.android.c.e.a(imagePath, cn.jiguang.share.android.c.e.a(), imgFile.getName());
                if (cacheFile.exists()) {
                    imagePath = cacheFile.getAbsolutePath();
                    msg.b = imagePath;
                } else {
                    msg.a = d_2.a(imagePath, 524288L);
                }
            } else {
                msg.a = d_2.a(imagePath, 524288L);
            }
        } else {
            msg.b = imagePath;
        }

        this.a(msg, data, (byte[]) null);
    }

    private void a(Bitmap bitmap, h data) throws IOException {
        cn.jiguang.share.wechat.a.d_2 msg = new cn.jiguang.share.wechat.a.d_2();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored. The bytes are sent inline with
        // no thumbnail.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        baos.flush();
        baos.close();
        msg.a = baos.toByteArray();
        this.a(msg, data, (byte[]) null);
    }

    /**
     * Follows the same copy-or-inline rule as the image path, for a c_2 message; the inline bytes
     * come from the one-argument d_2.a.
     */
    private void c(String filePath, String imagePath, h data) {
        cn.jiguang.share.wechat.a.c_2 msg = new cn.jiguang.share.wechat.a.c_2();
        if (filePath.startsWith(j[0])) {
            if (cn.jiguang.share.android.c.d_2.a().h()) {
                File sourceFile = new File(filePath);
                File cacheFile = new File(cn.jiguang.share.android.c.e.a(), sourceFile.getName());
                cn.jiguang.share.android.c.e.a(filePath, cn.jiguang.share.android.c.e.a(), sourceFile.getName());
                if (cacheFile.exists()) {
                    filePath = cacheFile.getAbsolutePath();
                    msg.b = filePath;
                } else {
                    msg.a = d_2.a(filePath);
                }
            } else {
                msg.a = d_2.a(filePath);
            }
        } else {
            msg.b = filePath;
        }

        this.a(msg, data, (byte[]) null);
    }

    /**
     * Follows the same copy-or-inline rule for an a_2 message, but the inline bytes go in msg.c;
     * the label always goes in msg.a.
     */
    private void b(String filePath, String label, String imagePath, h data) {
        cn.jiguang.share.wechat.a.a_2 msg = new cn.jiguang.share.wechat.a.a_2();
        if (filePath.startsWith(j[0])) {
            if (cn.jiguang.share.android.c.d_2.a().h()) {
                File sourceFile = new File(filePath);
                File cacheFile = new File(cn.jiguang.share.android.c.e.a(), sourceFile.getName());
                cn.jiguang.share.android.c.e.a(filePath, cn.jiguang.share.android.c.e.a(), sourceFile.getName());
                if (cacheFile.exists()) {
                    filePath = cacheFile.getAbsolutePath();
                    msg.b = filePath;
                } else {
                    msg.c = d_2.a(filePath);
                }
            } else {
                msg.c = d_2.a(filePath);
            }
        } else {
            msg.b = filePath;
        }

        msg.a = label;
        this.a(msg, data, (byte[]) null);
    }

    /**
     * Sends filePath and label as given in msg.b and msg.a, with no copy step and no thumbnail.
     */
    private void a(String filePath, String label, Bitmap bm, h data) {
        cn.jiguang.share.wechat.a.a_2 msg = new cn.jiguang.share.wechat.a.a_2();
        msg.b = filePath;
        msg.a = label;
        this.a(msg, data, (byte[]) null);
    }

    /**
     * Sends the url in an i message, with thumbnail bytes built by d_2.b from the image path.
     */
    private void b(String imagePath, String url, h data) throws IOException {
        i msg = new i();
        msg.a = url;
        this.a(msg, data, d_2.b(imagePath));
    }

    /**
     * Stricter than the other path builders: after copying, the cache file must exist and have the
     * same length as the source, or FileNotFoundException is thrown and a(h) turns it into a
     * failure with code O. The thumbnail is always built from the path as given.
     */
    private void c(String filePath, h data) throws IOException {
        cn.jiguang.share.wechat.a.b_2 msg = new cn.jiguang.share.wechat.a.b_2();
        File cacheFile;
        File sourceFile;
        if (filePath.startsWith(j[0])) {
            if (cn.jiguang.share.android.c.d_2.a().h()) {
                sourceFile = new File(filePath);
                cacheFile = new File(cn.jiguang.share.android.c.e.a(), sourceFile.getName());
                String cacheDir = cacheFile.getParentFile().getAbsolutePath();
                cn.jiguang.share.android.c.e.a(filePath, cacheDir, cacheFile.getName());
                if (!cacheFile.exists() || cacheFile.length() != sourceFile.length()) {
                    throw new FileNotFoundException(cacheFile.getAbsolutePath());
                }

                msg.b = cacheFile.getAbsolutePath();
            } else {
                msg.a = d_2.a(filePath, 524288L);
            }
        } else {
            msg.b = filePath;
        }

        this.a(msg, data, d_2.b(filePath));
    }

    /**
     * Same as the path variant, but the thumbnail comes from the Bitmap through d_2.a.
     */
    private void b(Bitmap bm, String url, h data) throws IOException {
        i msg = new i();
        msg.a = url;
        this.a(msg, data, d_2.a(bm));
    }

    /**
     * Sends the Bitmap's PNG bytes inline and a thumbnail built from the same Bitmap.
     */
    private void b(Bitmap bm, h data) throws IOException {
        cn.jiguang.share.wechat.a.b_2 msg = new cn.jiguang.share.wechat.a.b_2();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        baos.flush();
        baos.close();
        msg.a = baos.toByteArray();
        this.a(msg, data, d_2.a(bm));
    }

    /**
     * Builds a g message with the text in a and the title in c; the thumbnail comes from the image
     * path.
     */
    private void a(String imagePath, String title, String textContent, h data) throws IOException {
        cn.jiguang.share.wechat.a.g msg = new cn.jiguang.share.wechat.a.g();
        msg.a = textContent;
        msg.c = title;
        this.a(msg, data, d_2.b(imagePath));
    }

    /**
     * Same as the path variant, but the thumbnail comes from the Bitmap.
     */
    private void a(Bitmap bitmap, String title, String textContent, h data) throws IOException {
        cn.jiguang.share.wechat.a.g msg = new cn.jiguang.share.wechat.a.g();
        msg.a = textContent;
        msg.c = title;
        this.a(msg, data, d_2.a(bitmap));
    }

    /**
     * Builds a j message whose field a holds the text, with a thumbnail from the image path.
     */
    private void a(String imagePath, String textContent, h data) throws IOException {
        j msg = new j();
        msg.a = textContent;
        this.a(msg, data, d_2.b(imagePath));
    }

    /**
     * Same j message, but the thumbnail comes from the Bitmap.
     */
    private void a(Bitmap bitmap, String url, h data) throws IOException {
        j msg = new j();
        msg.a = url;
        this.a(msg, data, d_2.a(bitmap));
    }

    /**
     * Stores the first argument in msg.b of a c_2 message and sends no thumbnail.
     */
    private void a(String title, Bitmap bitmap, h data) {
        cn.jiguang.share.wechat.a.c_2 msg = new cn.jiguang.share.wechat.a.c_2();
        msg.b = title;
        this.a(msg, data, (byte[]) null);
    }

    // Builds the request from the message and starts the target activity with it.
    private void a(cn.jiguang.share.wechat.a.f msg, h data, byte[] thumbData) {
        // Two checks run in order: msg.c() checks the message, then req.b() checks the wrapped
        // request. Any result other than code a is reported under c and nothing is sent.
        cn.jiguang.share.android.a.b_2 checkResult = msg.c();
        if (checkResult != cn.jiguang.share.android.a.b_2.a) {
            a.a(c, checkResult);
        } else {
            cn.jiguang.share.wechat.a.e req = new cn.jiguang.share.wechat.a.e(msg);
            // Copies share fields a() and f(), the a.b() value and the thumbnail bytes into the
            // request before its own check runs.
            req.c = data.a();
            req.b = data.f();
            req.a = a.b();
            req.d = thumbData;
            checkResult = req.b();
            if (checkResult != cn.jiguang.share.android.a.b_2.a) {
                a.a(c, checkResult);
            } else {
                // g.a turns the request into the Bundle of extras. The transaction id, the l()
                // value and command 2 under j[16] are then added to it.
                Bundle wxShareMap = g.a(req);
                String className = j[50] + this.f;
                Intent intent = new Intent();
                intent.setClassName(j[46], j[48]);
                String reqId = String.valueOf(System.currentTimeMillis());
                // The id is stored with type 9, so a matching reply reports under type 9.
                this.i.put(reqId, 9);
                wxShareMap.putString(j[49], reqId);
                wxShareMap.putInt(j[47], data.l());
                wxShareMap.putInt(j[16], 2);
                intent.putExtras(wxShareMap);
                // Uses e_3's package name, while a(String) uses a.c()'s; both Contexts come from
                // the callback.
                String packageName = this.e_3.getPackageName();
                intent.putExtra(j[34], a.b());
                intent.putExtra(j[25], packageName);
                intent.putExtra(j[24], className);
                intent.putExtra(j[43], a(className, a.b(), packageName));
                intent.addFlags(268435456).addFlags(134217728);
                this.e_3.startActivity(intent);
            }
        }

    }

    // Hex-encoded digest of the given bytes, or null when the digest is unavailable.
    private static final String a(byte[] input) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        try {
            MessageDigest digest = MessageDigest.getInstance(j[41]);
            digest.update(input);
            byte[] hash = digest.digest();
            int len = hash.length;
            // Each byte becomes two lowercase hex characters, high nibble first. For example, 0x3c
            // gives 60&240=48, 48>>>4=3 and 60&15=12, so "3c"; a negative byte such as 0xF1 gives
            // 240>>>4=15 and 1, so "f1".
            char[] hex = new char[len << 1];
            int index = 0;

            int pos = 0;
            while (index < len) {
                byte value = hash[index];
                hex[pos++] = hexDigits[(value & 240) >>> 4];
                hex[pos++] = hexDigits[value & 15];
                ++index;
            }

            return new String(hex);
        } catch (Exception ex) {
            return null;
        }
    }

    // Signature sent along with each request, built from the entry class, the version value and the package name.
    private static byte[] a(String entryClass, int auth, String targetPkgName) {
        StringBuffer sb = new StringBuffer();
        // A null entryClass is left out instead of being added as "null".
        if (entryClass != null) {
            sb.append(entryClass);
        }

        // Joins entryClass, auth, the package name and j[10], then digests only characters 1
        // through 8 (eight characters). For example, "xABCDEFGHrest" digests "ABCDEFGH". The
        // string must be at least 9 characters long or substring throws, and the hex digest's
        // bytes are returned.
        sb.append(auth + targetPkgName + j[10]);
        String result = sb.toString();
        return a(result.substring(1, 9).getBytes()).getBytes();
    }

    // Fills the string table by XOR-decoding each entry in turn.
    static {
        // Has room for 58 decoded entries at indexes 0 to 57.
        String[] decoded = new String[58];
        String encoded = "";
        int state = -1;
        int index = 0;
        // Each pass of the outer loop decodes one source string into decoded[index].
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position;
            int decoding;
            if (length <= 1) {
                position = 0;
                decoding = 1;
            } else {
                position = 0;
                decoding = 0;
            }
            while (true) {
                if (decoding != 0) {
                    int keyIndex = position;
                    while (true) {
                        char currentChar = chars[position];
                        int key;
                        // The key cycles with the character position modulo 5 through 38, 87, 23,
                        // 108 and 112; XOR with the same key reverses it.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 38;
                                break;
                            case 1:
                                key = 87;
                                break;
                            case 2:
                                key = 23;
                                break;
                            case 3:
                                key = 108;
                                break;
                            default:
                                key = 112;
                                break;
                        }
                        chars[position] = (char) (currentChar ^ key);
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        position = length;
                    }
                    position = keyIndex;
                    decoding = 0;
                    continue;
                }
                if (length <= position) {
                    decoded[index] = new String(chars).intern();
                    // index stays one ahead of state, so the pass that sees state 56 stores entry
                    // 57, the last one. Only then is the table published to j and the loop left.
                    if (state == 56) {
                        j = decoded;
                        break outer;
                    }
                    encoded = "";
                    state++;
                    index = state + 1;
                    break;
                }
                decoding = 1;
            }
        }
    }
}
