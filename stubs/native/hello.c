/* Stand-in for the app's native library libhello.so (not in the sources), which com.mivaro.mobile.util.Jni
 * loads: it hands out the keys the login encrypts the password with. The stand-in answers one RSA public
 * key of its own for every key; standin.backend.MemberHandler holds the matching private key. The same
 * library holds the native halves of the login's encryption self-check (jiaguUtils), which here call
 * the app's Java helpers that they are checked against. */
#include <jni.h>

static const char *STANDIN_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDYxDWsHchXExy8jVq81fg4ll6iGwyd/TpSNLdKA6yfAkPzebXksOdpiIkOrmYxPJVyn/GbPc5zyZgntQUsa0BK/6FDBjIX+YuZCP2Q7kbvJuXuQ2ZNmtwVeHpl8PlhaLL+gYizsSlVgVtEHGabOYwt+PkCwwjgpFd4+44+52gNvQIDAQAB";

static jstring key(JNIEnv *env) {
    return (*env)->NewStringUTF(env, STANDIN_KEY);
}

JNIEXPORT jstring JNICALL Java_com_mivaro_mobile_util_Jni_getParamsKey(JNIEnv *env, jobject self) { return key(env); }
JNIEXPORT jstring JNICALL Java_com_mivaro_mobile_util_Jni_getPasswordKey(JNIEnv *env, jobject self) { return key(env); }
JNIEXPORT jstring JNICALL Java_com_mivaro_mobile_util_Jni_getLPEKey(JNIEnv *env, jobject self) { return key(env); }
JNIEXPORT jstring JNICALL Java_com_mivaro_mobile_util_Jni_getTestParamsKey(JNIEnv *env, jobject self) { return key(env); }
JNIEXPORT jstring JNICALL Java_com_mivaro_mobile_util_Jni_getTestLPEKey(JNIEnv *env, jobject self) { return key(env); }

/* str encrypted with the passport key, as SNEncryptionUtil.encryptRSA does it */
JNIEXPORT jstring JNICALL Java_com_mivaro_mobile_ebuy_member_login_utils_jiaguUtils_Java2COnlyUtil_getPassPortEncry(
        JNIEnv *env, jclass type, jstring str) {
    jclass util = (*env)->FindClass(env, "com/mivaro/service/ebuy/utils/SNEncryptionUtil");
    jmethodID encrypt = (*env)->GetStaticMethodID(env, util, "encryptRSA",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring passportKey = (*env)->NewStringUTF(env, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCvj0zjThVvVhXQ7umY9/BoKcxoj1+9CGy2gdA4cx8mbVE+Dpy/AUAKEmS7otQ/klAQo4r9YwFDmN0yDytny+NZOIGqtUVRg09MYbh/0CjASyFTerAt2j4a0G1pMU4eDvQfy5YpSNtCLeW/4uqqBVZm5vHu8AxzDMluWwfWnTcM9QIDAQAB");
    return (jstring) (*env)->CallStaticObjectMethod(env, util, encrypt, str, passportKey);
}

/* data PBE-encoded with password, as PBECoder.encode does it */
JNIEXPORT jstring JNICALL Java_com_mivaro_mobile_ebuy_member_login_utils_jiaguUtils_BaseApiJava2CUtil_encode(
        JNIEnv *env, jclass type, jstring password, jstring data) {
    jclass coder = (*env)->FindClass(env, "com/mivaro/service/ebuy/utils/PBECoder");
    jmethodID encode = (*env)->GetStaticMethodID(env, coder, "encode",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, coder, encode, password, data);
}
