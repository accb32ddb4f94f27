/*
 * Stand-in for the emulator cores that the app's APK bundles in its native library folder
 * (lib_thefull612889.so for snes and the other names of NativeRetroCore.getCorePaths). Not an
 * emulator: the native_retro_bridge stand-in ignores the core it is given, so this library only
 * has to be there. The build makes it target/native/libretro_core.so; the host setup (AppDriver)
 * installs it into nativeLibraryDir under the bundled names, as an APK install would.
 */
unsigned retro_api_version(void) { return 1; }
