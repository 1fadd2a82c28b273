// Stand-in for the tracing statistics SDK (tracing.statistics.core.sampling.SamplingUtils), which no registry
// serves: the collection gate, as solrenor.sdk.core.sampling.SamplingUtils.
package tracing.statistics.core.sampling;

public class SamplingUtils extends solrenor.sdk.core.sampling.SamplingUtils {
}
