// Stand-in for the platform's framework.aidl (Android 4.4.2, API 19): sdklib requires the file; it declares nothing.
