package unnamed

import uk.co.danielbaxter.stringgenerator.StringCodeGeneratorConfig

// The README's example: writes AppStrings.kt into the folder named by the first argument.
fun main(args: Array<String>) {
    val config = StringCodeGeneratorConfig(
        stringResourceNames = listOf("app_name", "welcome_message"),
        pluralsResourceNames = listOf("songs_found")
    )
    StringsCodeGenerator().buildStringsRepository(config, "com.example.app", args[0])
}
