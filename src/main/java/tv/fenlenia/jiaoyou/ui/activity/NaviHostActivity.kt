/*
 * Hosts a NavHostFragment whose graph is set up at runtime. open packs a FragmentType and an
 * argument Bundle into the Intent. onCreate then inflates the graph, makes that type's destination
 * the start and hands it the arguments.
 */
package tv.fenlenia.jiaoyou.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.launch.FragmentNavigator
import com.peiliao.FragmentType
import jiaqing.jianjia.com.R

/**
 * Shows one page of the navigation graph: the destination of the FragmentType it was opened with
 * is the start destination, with the given arguments.
 */
class NaviHostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navi_host)
        val host = supportFragmentManager.findFragmentById(R.id.navi_host_fragment) as NavHostFragment
        val navController = host.navController
        val graph = navController.navInflater.inflate(R.xml.navi_host_graph)
        // The type extra is required here, and open always puts one.
        val type = intent.getSerializableExtra(KEY_TYPE) as FragmentType
        // The start destination must be set before setGraph, because setGraph navigates to it at
        // once.
        graph.setStartDestination(FragmentNavigator.resolveFragmentId(type))
        navController.setGraph(graph, intent.getBundleExtra(KEY_ARGS))
    }

    companion object {
        private const val KEY_TYPE = "key_fragment_type"
        private const val KEY_ARGS = "key_fragment_args"

        @JvmStatic
        fun open(context: Context?, type: FragmentType, args: Bundle?) {
            context ?: return
            val intent = Intent(context, NaviHostActivity::class.java)
                .putExtra(KEY_TYPE, type)
                .putExtra(KEY_ARGS, args)
            // A context outside an activity has no task to start into, so a new task is asked for.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
