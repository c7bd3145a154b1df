/*
 * Runs the generator on given resource names, reads back the file it wrote and checks that file
 * for expected code fragments. Each test calls generate, which makes a new temporary folder, so
 * tests share no output.
 */
package unnamed

import uk.co.danielbaxter.stringgenerator.StringCodeGeneratorConfig
import java.io.File
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class StringsCodeGeneratorTest {

    private fun generate(strings: List<String>, plurals: List<String>): String {
        val folder = Files.createTempDirectory("strings").toFile()
        StringsCodeGenerator().buildStringsRepository(
            StringCodeGeneratorConfig(strings, plurals), "com.example.app", folder.path
        )
        // The path follows the package, so com.example.app gives com/example/app. Collapsing every
        // whitespace run to one space lets a fragment such as "class AppStrings( private val
        // context: Context," match however the output is broken into lines and indented.
        return File(folder, "com/example/app/AppStrings.kt").readText().replace(Regex("\\s+"), " ")
    }

    @Test
    fun writesGettersForStringsAndPlurals() {
        val code = generate(listOf("app_name", "welcome"), listOf("songs_found", "days"))
        // Each fragment is a substring check. The getDays fragment is split in two, so only its
        // signature and its resource call are pinned.
        listOf(
            "class AppStrings( private val context: Context,",
            "fun getAppName(vararg args: Any): String = if (args.isEmpty()) context.getString(R.string.app_name) " +
                "else context.getString(R.string.app_name, *args)",
            "fun getWelcome(vararg args: Any): String = if (args.isEmpty()) context.getString(R.string.welcome) " +
                "else context.getString(R.string.welcome, *args)",
            "fun getSongsFound(quantity: Int, vararg args: Any): String = if (args.isEmpty()) " +
                "context.resources.getQuantityString(R.plurals.songs_found, quantity) " +
                "else context.resources.getQuantityString(R.plurals.songs_found, quantity, *args)",
            "fun getDays(quantity: Int, vararg args: Any): String =",
            "getQuantityString(R.plurals.days, quantity, *args)"
        ).forEach { assertTrue(it in code, "missing: $it\n$code") }
    }

    @Test
    fun namesGettersFromSnakeCaseAndWritesEachOnce() {
        val code = generate(listOf("_title_", "item_2", "app_name", "app_name_"), listOf("days_left", "_days_left"))
        // The trailing comma tells app_name apart from app_name_ and days_left apart from
        // _days_left. The check passes only if the first-listed name of each pair that maps to one
        // getter is the resource referenced.
        listOf("getTitle(", "getItem_2(", "R.string.app_name,", "R.plurals.days_left,").forEach {
            assertTrue(it in code, "missing: $it\n$code")
        }
        // Each such pair must still yield exactly one getter.
        assertEquals(1, Regex("fun getAppName\\(").findAll(code).count())
        assertEquals(1, Regex("fun getDaysLeft\\(").findAll(code).count())
    }
}
