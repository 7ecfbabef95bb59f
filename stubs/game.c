/*
 * Stand-in for the native game library (libgame.so) of the cocos2d-x game, which is
 * not in this repository. It holds only what the Java side calls: the review prompt's
 * beginLaunchReviewApp(), which calls back FireworksActivity.launchReviewApp() as the
 * game does. The build also links an empty libcocosdenshion.so for the static block.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_zalnolin_fireworksarcade_FireworksActivity_beginLaunchReviewApp(JNIEnv *env, jclass clazz)
{
	jmethodID launchReviewApp = (*env)->GetStaticMethodID(env, clazz, "launchReviewApp", "()V");
	(*env)->CallStaticVoidMethod(env, clazz, launchReviewApp);
}
