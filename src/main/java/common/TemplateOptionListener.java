/*
 * Callback that a template option row invokes on click, carrying no details.
 */
package common;

public interface TemplateOptionListener {
    void updateTemplate();
}
