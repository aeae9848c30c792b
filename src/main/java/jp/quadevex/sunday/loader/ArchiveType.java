package jp.quadevex.sunday.loader;

/**
 * Has no constants. getInstance takes the enum nested in AbsArchives.
 */
public enum ArchiveType
{
	;
}
