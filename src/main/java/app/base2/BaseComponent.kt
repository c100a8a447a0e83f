/*
 * Abstract base class for components, extending Component through its no-argument constructor.
 */
package app.base2

import core.Component

abstract class BaseComponent(value: Int) : Component()
