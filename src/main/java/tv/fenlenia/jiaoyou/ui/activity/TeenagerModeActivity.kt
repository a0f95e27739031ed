package tv.fenlenia.jiaoyou.ui.activity

import androidx.appcompat.app.AppCompatActivity
import base.common.route.RoutePaths
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 青少年模式页（RoutePaths.TEENAGER_MODE）
 */
@Route(path = RoutePaths.TEENAGER_MODE)
class TeenagerModeActivity : AppCompatActivity()
