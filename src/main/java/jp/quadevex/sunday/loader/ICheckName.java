/*
 * Maps an archive entry to a class name, or to null to skip it.
 */
package jp.quadevex.sunday.loader;

interface ICheckName
{
	String addName(String packageName,String entryName);
}
