/* Stand-in for the app's native library: it makes no key. getKey hands back what it is given. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_talnotec_fitness_loseweightin30days_FitnessApplication_getKey(JNIEnv *env, jobject self, jstring pack) {
    return pack;
}
