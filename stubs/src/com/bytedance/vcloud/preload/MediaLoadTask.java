// Stand-in for the video preload SDK's MediaLoadTask (com.bytedance.vcloud.preload), used by
// MediaLoadAction as a type whose toString() is logged.
package com.bytedance.vcloud.preload;

public class MediaLoadTask {
}
