/*
 * Extends the head builder with the step that finishes into a PhpFileHead and with include path
 * settings.
 */
package ch.peldenia.util.text.php;

public interface IPhpFileHeadBuilderExt extends IPhpFileHeadBuilder
{
    public PhpFileHead asPageContext();
    
    public IPhpFileHeadBuilderExt extendIniSetPath(String fullPath);
    
    public IPhpFileHeadBuilderExt setDefaultUpPathPart(String upPart);
}
