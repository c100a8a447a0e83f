package app.di

import android.content.Context

internal object HttpClientDefinition : Function2<fj.a_2, cj.a_2, Any> {
  override fun invoke(scope: fj.a_2, params: cj.a_2): Any {
    val builder = d8.f_2.a_2(scope.ʿ<Context>(Context::class, null, null))
    builder.ʿ()
    builder.ˆ(d8.n_2.ALL)
    builder.ʾ()
    builder.ʼ()
    builder.ʽ()
    builder.ˈ(o8.a_2())

    val components = h8.v_2.ʻ(builder.ʻ())
    // Arguments are positional; components.ʻ() is passed whole second and also supplies the first
    // and sixth values.
    return h8.u_2(
        components.ʻ().ᐧ(),
        components.ʻ(),
        components.ʾ(),
        components.ˈ(),
        components.ʽ(),
        components.ʻ().ـ(),
        components.ʿ(),
        components.ʼ()
    )
  }
}
