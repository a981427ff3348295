// Stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl). A stand-in with only what the
// project's code uses: it is handed to Matisse.imageEngine. The app's own media picker, which the
// Matisse stand-in opens, loads its thumbnails itself, so this engine has nothing to do.
package com.zhihu.matisse.engine.impl;

/**
 * Empty, unlike Matisse's GlideEngine, which implements ImageEngine.
 */
public class GlideEngine {
}
