/*
 * Generates, with KotlinPoet, a Kotlin source file declaring an AppStrings class that holds an
 * Android Context and has one getter function for each string resource and each plurals resource
 * named in the config. buildStringsRepository builds the class shell. The two builder extensions
 * then add the getters, naming each function through resourceNameToFunctionName and dropping names
 * that collide. The finished file is written under outputLocation.
 */
package unnamed

import com.squareup.kotlinpoet.ClassName
import com.squareup.kotlinpoet.FileSpec
import com.squareup.kotlinpoet.FunSpec
import com.squareup.kotlinpoet.KModifier
import com.squareup.kotlinpoet.PropertySpec
import com.squareup.kotlinpoet.TypeSpec
import uk.co.danielbaxter.stringgenerator.StringCodeGeneratorConfig
import java.io.File

class StringsCodeGenerator {

    fun buildStringsRepository(
        config: StringCodeGeneratorConfig,
        packageName: String,
        outputLocation: String
    ) {
        // The generated getters refer to R without an import, so the output compiles only if R is
        // in packageName.
        val fileSpec = FileSpec.builder(packageName, CLASS_NAME)
            .addType(
                TypeSpec.classBuilder(CLASS_NAME)
                    .addKdoc("Wrapper class around string resources, allowing their usage in the presentation layer and unit tests")
                    .primaryConstructor(
                        FunSpec.constructorBuilder()
                            .addParameter("context", ClassName("android.content", "Context"))
                            .build()
                    )
                    .addProperty(
                        PropertySpec
                            .builder("context", ClassName("android.content", "Context"))
                            .initializer("context")
                            .addModifiers(KModifier.PRIVATE)
                            .build()
                    )
                    .addStringGetters(config.stringResourceNames)
                    .addPluralsGetters(config.pluralsResourceNames)
                    .build()
            )
            .build()

        // KotlinPoet treats this path as a source root and writes the file inside subdirectories
        // that match packageName.
        fileSpec.writeTo(File(outputLocation))
    }

    /**
     * Matches an underscore followed by one ASCII letter, so an underscore before a digit or
     * another underscore stays in the name.
     */
    private val snakeCaseRegex = Regex("_[a-zA-Z]")

    // Converts snake_case resource names to camel case, e.g. "app_name" -> "getAppName"
    private fun resourceNameToFunctionName(resourceName: String): String {
        // Leading and trailing underscores are trimmed first. Then "item_count_2" becomes
        // "itemCount_2", and capitalize with the prefix gives "getItemCount_2".
        return "get" + resourceName.trim('_').replace(
            snakeCaseRegex
        ) { match -> match.value.substring(1).toUpperCase() }.capitalize()
    }

    private fun TypeSpec.Builder.addStringGetters(stringResourceNames: List<String>): TypeSpec.Builder {
        stringResourceNames
            .map { it to resourceNameToFunctionName(it) }
            .distinctBy { (_, funName) -> funName }
            .forEach { (resName, funName) ->
                this.addFunction(
                    FunSpec.builder(funName)
                        .returns(String::class)
                        .addParameter("args", Any::class, KModifier.VARARG)
                        .addStatement(
                            "return if (args.isEmpty()) context.getString(R.string." + resName +
                                ") else context.getString(R.string." + resName + ", *args)"
                        )
                        .build()
                )
            }
        return this
    }

    private fun TypeSpec.Builder.addPluralsGetters(pluralsResourceNames: List<String>): TypeSpec.Builder {
        pluralsResourceNames
            .map { it to resourceNameToFunctionName(it) }
            .distinctBy { (_, funName) -> funName }
            .forEach { (resName, funName) ->
                this.addFunction(
                    FunSpec.builder(funName)
                        .returns(String::class)
                        .addParameter("quantity", Int::class)
                        .addParameter("args", Any::class, KModifier.VARARG)
                        .addStatement(
                            "return if (args.isEmpty()) context.resources.getQuantityString(R.plurals." +
                                resName + ", quantity) else context.resources.getQuantityString(R.plurals." +
                                resName + ", quantity, *args)"
                        )
                        .build()
                )
            }
        return this
    }

    companion object {
        /**
         * Used both as the generated file name and as the generated class name.
         */
        private const val CLASS_NAME = "AppStrings"
    }
}
