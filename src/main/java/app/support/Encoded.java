package app.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The annotation takes a required value and an encoded flag that defaults to false.
 */
@Retention(RetentionPolicy.RUNTIME) // Garante que a anotação seja lida pelo código em tempo de execução
public @interface Encoded {
    String value(); // O parâmetro obrigatório 'value'

    boolean encoded() default false; // O parâmetro opcional 'encoded', padrão false
}
