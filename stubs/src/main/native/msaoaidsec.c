/*
 * Stand-in for libmsaoaidsec.so, the native library of the MSA OAID SDK (outside device-identifier
 * SDK; its AAR ships the library in jni/<abi>/ and App.onCreate loads it with
 * System.loadLibrary("msaoaidsec")). The real library asks the phone maker's identifier service,
 * which this host does not have. This one holds no code: it is built for the host (stubs/pom.xml)
 * and put on java.library.path (app/pom.xml), so the load finds a library as it does on a phone,
 * and MdidSdkHelper's stand-in answers that the device offers no OAID.
 */
typedef int msaoaidsec_stand_in;
