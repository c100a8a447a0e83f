package hi

/**
 * The init flag of the device open-ID SDK whose lookup the app inlines (DeviceUtils.getOpenId): the SDK is a
 * device-identity (analytics) SDK and is not part of this build, so it is never initialised.
 */
object i_2 {
    @JvmField
    var ʻ: Boolean = false
}
