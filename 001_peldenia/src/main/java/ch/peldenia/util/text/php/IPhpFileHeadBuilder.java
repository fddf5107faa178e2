/*
 * A PHP writer whose chained calls stay typed as the head builder, plus a request to start a
 * session.
 */
package ch.peldenia.util.text.php;

public interface IPhpFileHeadBuilder extends IPhpWriter<IPhpFileHeadBuilder>
{

    public IPhpFileHeadBuilder sessionStart();
}
