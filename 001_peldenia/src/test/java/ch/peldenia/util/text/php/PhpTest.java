/*
 * Checks two PHP text builders by exact output: a fluent writer that appends in call order, and a
 * file-head builder that locks once it is made a page context.
 */
package ch.peldenia.util.text.php;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PhpTest {

	@Test
	void writesCode() {
		final String code = new PHPCodeWriter().phpStart().createInstance("db", "Db", "x\"y")
				.methodCallWithStringArgs("open", "a").array(List.of(1, 2), IStringConverter.sToStringAsPHPStringConverter)
				.semicolon().newLine().array(List.copyOf(Map.of("k", "v").entrySet()), KeyValueStringConverterUtil.create())
				.phpEnd().getCode();
		// Traced: createInstance ends in ";\n", the method call ends in ";" only, and array adds
		// no semicolon, so the explicit semicolon() and newLine() close the first array; the quote
		// inside the argument comes out escaped.
		assertEquals("<?php $db = new Db(\"x\\\"y\");\n$db->open(\"a\");array('1', '2');\narray(\n'k' => 'v'\n) ?>", code);
	}

	@Test
	void fileHeadCollectsAndLocksAfterAsPageContext() {
		final IPhpFileHeadBuilderExt builder = PhpFileHead.build();
		builder.setDefaultUpPathPart("..").extendIniSetPath("/lib/").requireOnce("a.php").sessionStart();
		builder.code("<?php echo 1; ?>");
		final PhpFileHead head = builder.asPageContext();
		// init.php is required before a.php though it was never asked for, and the added code
		// loses its opening tag inside the head's block.
		assertEquals("<?php \nini_set('include_path', '/lib/' . PATH_SEPARATOR . './../_php/');\n"
				+ "require_once('init.php');\nrequire_once('a.php');\nrequire_once('Classes/WlSession.php');\n"
				+ "require_once('Zend/Session.php');\nWlSession::start();echo 1; ?>", head.getCompletePhpBlock());
		assertThrows(IllegalStateException.class, () -> builder.requireOnce("b.php"));
	}

}
