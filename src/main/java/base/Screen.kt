package base

/**
 * Marks an activity class as one of the app's screens.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Screen
