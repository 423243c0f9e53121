// Stand-in for PictureSelector (com.luck.picture.lib.engine.PictureSelectorEngine), written from the project's calls.
package com.luck.picture.lib.engine;

/** The engines the selector uses (the app names none). */
public interface PictureSelectorEngine {
}
