package ch.peldenia.util.io.path;

/**
 * register a pathprovider with a given id
 * 
 * 
 */
public interface IPathResolverStrategyRegistry {
	/**
	 * Binds a strategy to an id, such as "config" for ConfigStrategy.
	 */
	void register(String id, IPathResolverStrategy pathResolver);

	void registerDefaultStrategy(IDefaultPathResolveStrategy defaultPathResolver);
}
