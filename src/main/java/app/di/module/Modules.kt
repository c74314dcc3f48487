/*
 * Builds two Koin modules from declaration objects and collects both, in order, into one list.
 */
package app.di.module

import org.koin.dsl.module

val firstDefinition = module(moduleDeclaration = ModuleConfigurator)
val secondDefinition = module(moduleDeclaration = ModuleSetup)
val modules = listOf(firstDefinition, secondDefinition)
