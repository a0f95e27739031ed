/*
 * Subclasses BaseOgreLayer without adding or overriding any members.
 */
package app.video.ogre

import com.abc.video.video_render.widget.ogre.BaseOgreLayer

class VideoOgreLayer : BaseOgreLayer()
