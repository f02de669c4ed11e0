/*
 * Stand-in for the game's native library, libcocos2dcpp.so (the cocos2d-x engine and the game's C++
 * code, which is not rebuilt here). It holds nothing: it only lets KitchenCleanup's static
 * System.loadLibrary("cocos2dcpp") load a real library.
 */
