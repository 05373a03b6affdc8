/*
 * Lazily created singleton for device lookups: the app label, a device id, runtime permission and
 * package checks, and a channel JSON read from assets. The device id falls back from OAID to
 * ANDROID_ID to a stored random UUID. The app context comes from AppGame's static instance, and
 * two lookups take names from the server strings in ApiPersenter.
 */
package com.tencent.mtt.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.main.data.ChannelInfo;
import com.tencent.mtt.user.persenter.ApiPersenter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device and app facts: app name, device id, permissions, installed packages, channel file.
 */
public final class DeviceUtils {
    public volatile static DeviceUtils mInstance;
    /**
     * Empty until setOaid is called; getImei prefers it once it is non-empty.
     */
    public String oaid;

    public static DeviceUtils getInstance() {
        if (mInstance == null) {
            synchronized (DeviceUtils.class) {
                if (mInstance == null) {
                    mInstance = new DeviceUtils();
                }
            }
        }
        return mInstance;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAppName() {
        Context context = AppGame.getInstance().getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The OAID once known, else ANDROID_ID, else a random id saved on first use.
     */
    public String getImei() {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        String id = Settings.Secure.getString(AppGame.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // ShardPreferences returns "" for a missing key, so the first run takes the branch below
        // and later runs read the saved UUID.
        id = ShardPreferences.getInstance().getString("device_uuid");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            ShardPreferences.getInstance().putString("device_uuid", id);
        }
        return id;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isInstallApk(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 only asks whether the package exists; NameNotFoundException means it does
            // not.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads the channel file in assets that the config names; null without a name or a file.
     */
    public ChannelInfo getChannelInfo(Context context) {
        String file = ApiPersenter.getInstance().getStrings().getText_channel_file();
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        // try-with-resources closes the asset stream whether parsing succeeds or not. A missing
        // file throws IOException and gives null.
        try (Reader reader = new InputStreamReader(context.getAssets().open(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, ChannelInfo.class);
        } catch (IOException e) {
            return null;
        }
    }
}
