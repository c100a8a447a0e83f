/*
 * Inflates the login layout and, once its view exists, turns taps on the login button into a start
 * of LoginActivity. The button is looked up by id on each access, so it is null whenever the
 * fragment has no view, and the safe calls then skip wiring the click.
 */
package app.ui.crop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import app.rx.subscribeNext
import app.util.throttleClicks
import net.idik.timo.R
import net.idik.timo.ui.login.mobile.LoginActivity

class LoginFragment : BaseFragment() {
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel(clazz = ProfileViewModel::class) }
    private val loginButton: TextView?
        get() = view?.findViewById(R.id.loginButton)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_login, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clicks are throttled and tied to this fragment before subscribing. If the fragment is no
        // longer attached, activity is null and no launch happens.
        loginButton
            ?.throttleClicks(this)
            ?.subscribeNext {
                activity?.let {
                    startActivity(LoginActivity.createIntent(it))
                }
            }
    }
}
