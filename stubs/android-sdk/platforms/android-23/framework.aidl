// Stand-in for the platform's framework.aidl (Android 6.0, API 23): sdklib requires the file; it declares nothing.
