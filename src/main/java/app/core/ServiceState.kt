package app.core

import app.meta.DataMeta
import app.meta.MetaStore
import app.markdown.segment.p0_2
import app.markdown.segment.v_2

class ServiceState : MetaStore<DataMeta> {
    private var state: DataMeta? = null
    private val servicesLazy: Lazy<d9.x_2>

    constructor(listener: (DataMeta) -> Unit) : super(listener) {
        // Lazy, so the handlers that receive this instance are built only on first use.
        this.servicesLazy =
            lazy {
                val repositories = arrayOf<d9.z_2<*>>(
                    d9.z_2(d9.m_2::class.java, SelectAllAction(this)),
                    d9.z_2(v_2::class.java, ChannelController(this)),
                    d9.z_2(p0_2::class.java, IconColorProvider(this))
                )
                d9.x_2(*repositories)
            }

    }


    override fun buildMeta(m: d9.m_2): DataMeta {
        // Each call starts from a fresh DataMeta, so nothing carries over from earlier calls.
        // Handlers holding this instance can reach it through getState.
        this.state = DataMeta(null)
        servicesLazy.value.ʻ(m)
        return state!!
    }

    companion object {
        @JvmStatic
        fun getState(serviceState: ServiceState): DataMeta? {
            return serviceState.state
        }

        @JvmStatic
        fun getServices(serviceState: ServiceState): d9.x_2 {
            return serviceState.servicesLazy.value
        }


    }
}
