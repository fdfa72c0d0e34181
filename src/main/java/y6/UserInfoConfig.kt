package y6

import android.widget.ImageView

/** How the host app shows the user's avatar on pay pages. */
class UserInfoConfig(val loadUserImage: (ImageView) -> Unit)
