package com.lanvefen

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import java.io.File

/**
 * Runtime self-check run before the MAC check: records what it finds (debugger, debuggable build,
 * root tools, hooking tools) in RASP_PREFS "detected_threats", comma separated, which get_config
 * sends as "threats". Nothing found removes the key.
 */
object UltraRuntime {

    @JvmStatic
    fun start(context: Context, mac: String?) {
        val threats = ArrayList<String>()
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) threats.add("debugger")
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) threats.add("debuggable")
        if (listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk").any { File(it).exists() }) threats.add("root")
        if (listOf("/data/local/tmp/frida-server", "/data/local/tmp/re.frida.server").any { File(it).exists() }) threats.add("frida")
        val editor = context.getSharedPreferences("RASP_PREFS", Context.MODE_PRIVATE).edit()
        if (threats.isEmpty()) editor.remove("detected_threats") else editor.putString("detected_threats", threats.joinToString(","))
        editor.apply()
    }
}
