// kotlin.reflect.KDeclarationContainer under its obfuscated name.
package rc

typealias c_2 = kotlin.reflect.KDeclarationContainer
