package tv.fenlenia.jiaoyou.ui.activity

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The settings page the Me tab routes to. No page of it is defined yet: it shows an empty
 * place-holder screen, like the navigation graph's destinations.
 */
@Route(path = "/app/SettingActivity")
class SettingActivity : AppCompatActivity()
