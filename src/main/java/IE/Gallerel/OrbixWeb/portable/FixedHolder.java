package IE.Gallerel.OrbixWeb.portable;

import IE.Gallerel.OrbixWeb.CORBA.OutputCoder;

import java.math.BigDecimal;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holds an IDL fixed value. Digits and scale are used only when writing.
 */
public final class FixedHolder
	implements Streamable
{
	public BigDecimal value;
	private short digitsVal;
	private short scaleVal;

	public FixedHolder() {
	}

	public FixedHolder(BigDecimal $value) {
		value = $value;
	}

	public FixedHolder(BigDecimal $value, short $digits, short $scale) {
		value = $value;
		this.digitsVal = $digits;
		this.scaleVal = $scale;
	}

	public void _read(InputStream $input) {
		value = $input.read_fixed();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_fixed);
	}

	/**
	 * The stream must be an OutputCoder or the cast throws. Digits and scale stay zero unless set
	 * by the three-argument constructor; then the value is written in that format, else in its own.
	 */
	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		if (digitsVal == 0)
			((OutputCoder) $output).write_fixed(value);
		else
			((OutputCoder) $output).write_fixed(value, digitsVal, scaleVal);
	}
}
