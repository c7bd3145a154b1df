package uk.co.danielbaxter.stringgenerator

/**
 * Names of the string and plurals resources that StringsCodeGenerator writes getters for.
 */
class StringCodeGeneratorConfig(
    val stringResourceNames: List<String>,
    val pluralsResourceNames: List<String>
)
