package app.base

/**
 * Marks an activity that BaseActivity opens and closes with the slide transition (read by reflection at run time).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SlideTransition
